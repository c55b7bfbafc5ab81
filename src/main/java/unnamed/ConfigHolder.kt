/*
 * ApplicationConfigurations wraps a map of values and creates one Settings bound to itself. That
 * Settings rebuilds its current ApplicationGeneralSettings from the map on refresh, or back to the
 * defaults on reset.
 */
package unnamed

/**
 * A configuration and the settings that are built from it.
 */
class ConfigHolder(val applicationConfigurations: ApplicationConfigurations) {

    /**
     * The configuration's values by name; settings holds what was last built from them.
     */
    class ApplicationConfigurations(val values: Map<String, Any?>) {
        val settings = Settings(this)
    }

    class Settings(private val configurations: ApplicationConfigurations) {
        /**
         * Starts at the defaults and only reflects the map once refresh is called.
         */
        var current = ApplicationGeneralSettings()

        fun reset() {
            current = ApplicationGeneralSettings()
        }

        /**
         * A value that is missing, or of another type, keeps its default.
         */
        fun refresh() {
            val defaults = ApplicationGeneralSettings()
            val values = configurations.values
            // For example, "isExternalArmEventsEnabled" mapped to the String "true" keeps the
            // default, since only a Boolean is taken.
            current = ApplicationGeneralSettings(
                values["isExternalArmEventsEnabled"] as? Boolean ?: defaults.isExternalArmEventsEnabled,
                values["externalArmEventsUrl"] as? String ?: defaults.externalArmEventsUrl
            )
        }
    }
}

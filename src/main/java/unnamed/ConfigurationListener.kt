/*
 * On a configuration change, resets then refreshes the new config's settings; a null config, reset
 * and error callbacks are ignored.
 */
package unnamed

class ConfigurationListener : ConfigListener {
    override fun onConfigurationChanged(list: MutableList<AdType>?, isDiffExists: Boolean, config: ConfigHolder?) {
        if(config != null) {
            config.applicationConfigurations.settings.reset()
            config.applicationConfigurations.settings.refresh()
        }
    }

    override fun onReset() {}

    override fun onError(message: String?) {}
}

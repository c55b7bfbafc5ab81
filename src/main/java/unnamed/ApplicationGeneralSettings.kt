package unnamed

/**
 * Represents general app settings
 * - Should External Arm Events be Fired
 */
data class ApplicationGeneralSettings(
    val isExternalArmEventsEnabled: Boolean = true,
    val externalArmEventsUrl: String = "http://outcome-arm-ext-med-ext.ads-service.example/aemData"
)

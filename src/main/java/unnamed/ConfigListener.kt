/*
 * Callbacks for a changed, reset or failed ad configuration; the list, the config and the message
 * may be null.
 */
package unnamed

/**
 * Hears changes of the ad configuration.
 */
interface ConfigListener {
    fun onConfigurationChanged(list: MutableList<AdType>?, isDiffExists: Boolean, config: ConfigHolder?)

    fun onReset()

    fun onError(message: String?)
}

/*
 * Logs messages at error level under the tag "ErrorLogger".
 */
package unnamed

import android.util.Log

/**
 * Writes errors to the device log.
 */
object ErrorLogger {
    object API {
        fun log(message: String) {
            Log.e("ErrorLogger", message)
        }
    }
}

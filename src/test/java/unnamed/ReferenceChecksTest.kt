/*
 * Robolectric tests of ReferenceChecks.checkNotNull and ConfigurationListener. checkNotNull
 * returns true for a value. For null it returns false and logs the message under "ErrorLogger",
 * or, with shouldThrow, it throws NullPointerException carrying that message.
 * onConfigurationChanged with a holder stores the map's values in settings.current. A call with
 * nulls leaves them as they were, and a map that lacks a key leaves that setting at the default of
 * ApplicationGeneralSettings.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReferenceChecksTest {
    @Test
    fun checkNotNullLogsOrThrows() {
        assertTrue(ReferenceChecks.checkNotNull("x"))
        assertFalse(ReferenceChecks.checkNotNull(null, "ad view missing"))
        // single() fails unless there is exactly one entry, so it also proves that the non-null
        // call logged nothing.
        assertEquals("ad view missing", ShadowLog.getLogsForTag("ErrorLogger").single().msg)
        try {
            ReferenceChecks.checkNotNull(null, "no config", shouldThrow = true)
            fail()
        } catch (e: NullPointerException) {
            assertEquals("no config", e.message)
        }
    }

    @Test
    fun configurationChangeResetsThenRefreshesSettings() {
        val configurations = ConfigHolder.ApplicationConfigurations(
            mapOf("isExternalArmEventsEnabled" to false, "externalArmEventsUrl" to "http://127.0.0.1:8080/aem"))
        val listener = ConfigurationListener()
        listener.onConfigurationChanged(mutableListOf(AdType.BANNER), true, ConfigHolder(configurations))
        assertEquals(ApplicationGeneralSettings(false, "http://127.0.0.1:8080/aem"), configurations.settings.current)

        // With no holder and false, the settings stored by the earlier call stay unchanged.
        listener.onConfigurationChanged(null, false, null)
        assertEquals(ApplicationGeneralSettings(false, "http://127.0.0.1:8080/aem"), configurations.settings.current)

        val partial = ConfigHolder.ApplicationConfigurations(mapOf("isExternalArmEventsEnabled" to false))
        listener.onConfigurationChanged(null, true, ConfigHolder(partial))
        assertEquals(ApplicationGeneralSettings(isExternalArmEventsEnabled = false), partial.settings.current)
    }
}

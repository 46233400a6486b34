package tech.zenranor.player.plugins

import android.provider.Settings
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.plugins.pub.BrightnessVisualPlugin

@RunWith(RobolectricTestRunner::class)
class BrightnessPluginTest {

    private fun screen(mode: ScreenMode, systemBrightness: Int? = 51) = TestPlayer(BrightnessVisualPlugin(mode)).also {
        val resolver = it.activity.contentResolver
        if (systemBrightness != null) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, systemBrightness)
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        }
    }

    private val TestPlayer.brightness get() = activity.window.attributes.screenBrightness

    private val TestPlayer.panel: View get() = plugin<BrightnessPlugin>().findViewById(R.id.nut_gesture_panel_background)

    private val TestPlayer.height get() = root.height.toFloat()

    @Test
    fun scrollOnLeftStripChangesBrightnessAndShowsPanelForOneSecond() {
        val screen = screen(ScreenMode.FULLSCREEN_PORTRAIT)
        screen.scroll(20F, 300F, 20F, 200F)

        assertEquals(0.2F + 100F / screen.height, screen.brightness, 0.001F)
        assertTrue(screen.panel.isShown)
        screen.idle(1000)
        assertFalse(screen.panel.isShown)
    }

    @Test
    fun startsFromHalfInAutomaticMode() {
        val screen = screen(ScreenMode.FULLSCREEN_PORTRAIT, systemBrightness = null)
        screen.scroll(20F, 200F, 20F, 300F)

        assertEquals(0.5F - 100F / screen.height, screen.brightness, 0.001F)
    }

    @Test
    fun noPanelInUsualMode() {
        val screen = screen(ScreenMode.USUAL)
        screen.scroll(20F, 300F, 20F, 200F)

        assertEquals(0.2F + 100F / screen.height, screen.brightness, 0.001F)
        assertFalse(screen.panel.isShown)
    }

    @Test
    fun systemBrightnessChangeIsFollowed() {
        val screen = screen(ScreenMode.FULLSCREEN_PORTRAIT)
        screen.scroll(20F, 300F, 20F, 200F)
        Settings.System.putInt(screen.activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 153)
        screen.idle(0)

        assertEquals(0.6F, screen.brightness, 0.001F)
    }

    @Test
    fun stripIsOneThirdWideInLandscape() {
        val screen = screen(ScreenMode.FULLSCREEN_LANDSCAPE)
        val third = screen.root.width / 3F
        screen.scroll(third + 10F, 300F, third + 10F, 200F)
        assertEquals(-1F, screen.brightness)

        screen.scroll(third - 10F, 300F, third - 10F, 200F)
        assertEquals(0.2F + 100F / screen.height, screen.brightness, 0.001F)
    }
}

package tech.zenranor.player.plugins

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.plugins.pub.VolumeVisualPlugin

@RunWith(RobolectricTestRunner::class)
class VolumePluginTest {

    private val screen = TestPlayer(VolumeVisualPlugin(ScreenMode.FULLSCREEN_PORTRAIT))

    private val right = screen.root.width - 20F

    @Test
    fun scrollOnRightStripChangesVolumeAndShowsPanel() {
        screen.player.volume = 0.5F
        screen.scroll(right, 300F, right, 200F)

        assertEquals(0.5F + 100F / screen.root.height, screen.player.volume, 0.001F)
        assertTrue(screen.plugin<VolumePlugin>().findViewById<View>(R.id.nut_gesture_panel_background).isShown)
    }

    @Test
    fun volumeIsKeptWithinZeroAndOne() {
        screen.player.volume = 0.9F
        screen.scroll(right, 300F, right, 100F)
        assertEquals(1F, screen.player.volume)

        screen.player.volume = 0.1F
        screen.scroll(right, 100F, right, 300F)
        assertEquals(0F, screen.player.volume)
    }

    @Test
    fun scrollLeftOfRightStripChangesNothing() {
        screen.player.volume = 0.5F
        screen.scroll(20F, 300F, 20F, 200F)

        assertEquals(0.5F, screen.player.volume)
    }
}

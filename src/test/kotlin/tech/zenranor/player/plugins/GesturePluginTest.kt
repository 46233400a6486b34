package tech.zenranor.player.plugins

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.plugins.pub.BrightnessVisualPlugin

@RunWith(RobolectricTestRunner::class)
class GesturePluginTest {

    private val screen = TestPlayer(BrightnessVisualPlugin())

    @Test
    fun tapsAndVerticalScrollAreSent() {
        screen.tap(40F, 100F)
        screen.doubleTap(60F, 100F)
        screen.scroll(80F, 300F, 82F, 200F)

        val (single, double, scroll) = screen.recorder.events
        assertEquals(40F, (single as OnSingleTapScreen).x)
        assertEquals(60F, (double as OnDoubleTapScreen).x)
        assertEquals(100F, (scroll as OnVerticalScrollChange).distanceY)
        assertEquals(82F, scroll.x)
        assertEquals(3, screen.recorder.events.size)
    }

    @Test
    fun horizontalScrollAndScrollInBottomPaddingSendNothing() {
        val bottom = screen.root.height.toFloat()
        screen.scroll(50F, 200F, 250F, 150F)
        screen.scroll(50F, bottom - 10F, 50F, bottom - 40F)

        assertTrue(screen.recorder.events.isEmpty())
    }

    @Test
    fun pipIsRefused() {
        val context = screen.activity
        val refusals = mapOf(
            R.string.error_gesture_plugin_for_pip to { GesturePlugin(context, screenMode = ScreenMode.PIP) },
            R.string.error_brightness_plugin_for_pip to { BrightnessPlugin(context, screenMode = ScreenMode.PIP) },
            R.string.error_volume_plugin_for_pip to { VolumePlugin(context, screenMode = ScreenMode.PIP) }
        )
        refusals.forEach { (message, build) ->
            assertEquals(context.getString(message), assertThrows(IllegalStateException::class.java) { build() }.message)
        }
    }
}

package tech.zenranor.player.plugins

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tech.zenranor.player.model.PlayerState
import tech.zenranor.player.plugins.controlpanel.NutControlPanel
import tech.zenranor.player.plugins.controlpanel.view.NutSeekBar
import tech.zenranor.player.plugins.pub.ControlPanelVisualPlugin

@RunWith(RobolectricTestRunner::class)
class NutControlPanelTest {

    private val bottomView = View(RuntimeEnvironment.getApplication())

    private val screen = TestPlayer(ControlPanelVisualPlugin(listOf(bottomView)))

    private val panel = screen.plugin<NutControlPanel>()

    private fun click(id: Int) = panel.findViewById<View>(id).performClick()

    @Test
    fun tapShowsPanelWhoseButtonsControlThePlayer() {
        screen.tap(100F, 100F)
        assertTrue(panel.isShown && panel.alpha == 1F && screen.plugin<OverlayPlugin>().isShown)
        assertTrue(bottomView.parent == panel.findViewById(R.id.bottom_image_container))

        click(R.id.nut_forward_button)
        click(R.id.nut_forward_button)
        click(R.id.nut_rewind_button)
        assertEquals(10_000L, screen.player.currentPosition)
        screen.idle(500)
        assertEquals("00:10 / 02:30", panel.findViewById<TextView>(R.id.nut_time).text.toString())

        click(R.id.nut_center_button)
        assertEquals(PlayerState.PLAYING, screen.player.state)
        click(R.id.nut_center_button)
        assertEquals(PlayerState.PAUSED, screen.player.state)
    }

    @Test
    fun secondTapHidesPanelAndOverlay() {
        screen.tap(100F, 100F)
        screen.tap(100F, 100F)

        assertFalse(panel.isShown)
        assertFalse(screen.plugin<OverlayPlugin>().isShown)
    }

    @Test
    fun loaderAppearsOnlyAfterHalfASecondOfBuffering() {
        screen.tap(100F, 100F)
        val loader = panel.findViewById<View>(R.id.nut_loader)
        screen.player.buffering = true
        screen.idle(0)
        assertFalse(loader.isShown)
        screen.idle(500)
        assertTrue(loader.isShown)
    }

    @Test
    fun seeksStopAtZeroAndAtDuration() {
        screen.player.seekTo(5_000L)
        click(R.id.nut_rewind_button)
        assertEquals(0L, screen.player.currentPosition)

        screen.player.seekTo(145_000L)
        click(R.id.nut_forward_button)
        assertEquals(150_000L, screen.player.currentPosition)
    }

    @Test
    fun doubleTapLeftRewindsAndRightForwards() {
        screen.player.seekTo(30_000L)
        screen.doubleTap(10F, 100F)
        assertEquals(20_000L, screen.player.currentPosition)

        screen.doubleTap(screen.root.width - 10F, 100F)
        assertEquals(30_000L, screen.player.currentPosition)
    }

    @Test
    fun draggingSeekBarSeeksOnRelease() {
        screen.tap(100F, 100F)
        val seekBar = panel.findViewById<NutSeekBar>(R.id.nut_seek_bar)
        val y = seekBar.height / 2F
        screen.touch(
            seekBar,
            Triple(MotionEvent.ACTION_DOWN, seekBar.width / 4F, y),
            Triple(MotionEvent.ACTION_MOVE, seekBar.width / 2F, y)
        )
        screen.idle(500)
        val dragged = seekBar.progress
        assertTrue(dragged in 40..60)
        assertEquals(0L, screen.player.currentPosition)

        screen.touch(seekBar, Triple(MotionEvent.ACTION_UP, seekBar.width / 2F, y))
        assertEquals(150_000L * dragged / 100, screen.player.currentPosition)
    }
}

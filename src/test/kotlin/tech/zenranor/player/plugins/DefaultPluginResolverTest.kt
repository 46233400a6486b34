package tech.zenranor.player.plugins

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.zenranor.player.model.Error
import tech.zenranor.player.plugins.controlpanel.NutControlPanel
import tech.zenranor.player.plugins.errorpanel.NutErrorPanel
import tech.zenranor.player.plugins.pub.BrightnessVisualPlugin
import tech.zenranor.player.plugins.pub.ControlPanelVisualPlugin
import tech.zenranor.player.plugins.pub.ErrorPanelVisualPlugin
import tech.zenranor.player.plugins.pub.VolumeVisualPlugin

@RunWith(RobolectricTestRunner::class)
class DefaultPluginResolverTest {

    @Test
    fun resolvePutsEachPluginOnTheViewAndThePlayerAndSubscribesListeners() {
        val screen = TestPlayer(
            ControlPanelVisualPlugin(), BrightnessVisualPlugin(), VolumeVisualPlugin(), ErrorPanelVisualPlugin()
        )

        assertEquals(
            listOf(
                GesturePlugin::class, OverlayPlugin::class, NutControlPanel::class, BrightnessPlugin::class,
                VolumePlugin::class, NutErrorPanel::class, Recorder::class
            ),
            screen.views.map { it::class }
        )
        // The user plugin is handed the resolver's manager, which reaches the overlay
        screen.recorder.pluginEventManager.notify(ControlPanelShow)
        screen.idle(1000)
        assertTrue(screen.plugin<OverlayPlugin>().isShown)
        // The error panel is on the player
        screen.player.report(Error(null))
        assertTrue(screen.plugin<NutErrorPanel>().findViewById<android.view.View>(R.id.error_panel_text_view).isShown)
    }
}

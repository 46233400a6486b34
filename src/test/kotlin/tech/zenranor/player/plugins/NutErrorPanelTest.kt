package tech.zenranor.player.plugins

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tech.zenranor.player.model.Error
import tech.zenranor.player.model.HttpError
import tech.zenranor.player.model.LoadError
import tech.zenranor.player.plugins.errorpanel.NutErrorPanel
import tech.zenranor.player.plugins.pub.ErrorPanelVisualPlugin

@RunWith(RobolectricTestRunner::class)
class NutErrorPanelTest {

    private val screen = TestPlayer(ErrorPanelVisualPlugin())

    private val message get() = screen.plugin<NutErrorPanel>().findViewById<TextView>(R.id.error_panel_text_view)

    @Test
    fun errorShowsCauseMessage() {
        screen.player.report(Error(IllegalStateException("decoder failed")))

        assertTrue(message.isShown)
        assertEquals("Playback error: decoder failed", message.text.toString())
    }

    @Test
    fun httpDescriptionLoadErrorRootMessageOrUnknownError() {
        screen.player.report(Error(HttpError("404 Not Found")))
        assertEquals("Playback error: 404 Not Found", message.text.toString())

        screen.player.report(LoadError(RuntimeException("source", java.io.IOException("no network"))))
        assertEquals("Playback error: no network", message.text.toString())

        screen.player.report(Error(null))
        assertEquals("Playback error: Unknown Error", message.text.toString())
    }
}

/*
 * Builds one player screen: a black FrameLayout root, a stub player with a 150-second duration,
 * and four visual plugins handed to DefaultPluginResolver together with that root and player; the
 * root then becomes the content view. The player field is set inside onCreate, so the host can
 * only drive it once onCreate has run.
 */
package tech.zenranor.player.example

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.plugins.DefaultPluginResolver
import tech.zenranor.player.plugins.pub.BrightnessVisualPlugin
import tech.zenranor.player.plugins.pub.ControlPanelVisualPlugin
import tech.zenranor.player.plugins.pub.ErrorPanelVisualPlugin
import tech.zenranor.player.plugins.pub.VolumeVisualPlugin
import tech.zenranor.player.stub.StubNutPlayer

/**
 * A player screen as an app builds it: the stand-in player with the default plugins on a [FrameLayout].
 */
class PlayerExampleActivity : Activity() {

    /** The player, for the host to drive */
    lateinit var player: StubNutPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate and before any view is created, so
        // that the views built below pick it up.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        player = StubNutPlayer(duration = 150_000L)
        val quality = TextView(this).apply {
            text = "HD"
            setTextColor(Color.WHITE)
        }
        DefaultPluginResolver(this, root, player).resolve(
            listOf(
                ControlPanelVisualPlugin(listOf(quality)),
                BrightnessVisualPlugin(ScreenMode.FULLSCREEN_PORTRAIT),
                VolumeVisualPlugin(ScreenMode.FULLSCREEN_PORTRAIT),
                ErrorPanelVisualPlugin()
            )
        )
        setContentView(root)
    }
}

/*
 * Holds a screen mode, USUAL by default, and its build call creates a VolumePlugin bound to the
 * given context, player and mode.
 */
package tech.zenranor.player.plugins.pub

import android.content.Context
import tech.zenranor.player.model.NutPlayer
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.VolumePlugin

class VolumeVisualPlugin(private val screenMode: ScreenMode = ScreenMode.USUAL) :
    NutVisualPlugin {

    fun build(context: Context, nutPlayer: NutPlayer): NutVisualPlugin = VolumePlugin(
        context,
        screenMode = screenMode,
        player = nutPlayer,
    )
}

/*
 * Holds a screen mode, USUAL by default, and its build call creates a BrightnessPlugin for the
 * given context using that mode.
 */
package tech.zenranor.player.plugins.pub

import android.content.Context
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.BrightnessPlugin

class BrightnessVisualPlugin(private val screenMode: ScreenMode = ScreenMode.USUAL) :
    NutVisualPlugin {

    fun build(context: Context): NutVisualPlugin = BrightnessPlugin(
        context, screenMode = screenMode
    )
}

/*
 * Its build call creates a new NutErrorPanel for the given context each time it runs.
 */
package tech.zenranor.player.plugins.pub

import android.content.Context
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.errorpanel.NutErrorPanel

class ErrorPanelVisualPlugin : NutVisualPlugin {
    fun build(context: Context): NutVisualPlugin = NutErrorPanel(context)
}

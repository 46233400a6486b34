/*
 * Holds the views meant for the control panel's bottom, empty by default. Its build call creates a
 * NutControlPanel from them, the given player, the player's state and the shared
 * PluginEventManager.
 */
package tech.zenranor.player.plugins.pub

import android.content.Context
import android.view.View
import tech.zenranor.player.model.NutPlayer
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.PluginEventManager
import tech.zenranor.player.plugins.controlpanel.NutControlPanel

class ControlPanelVisualPlugin(private val bottomViews: List<View> = emptyList()) : NutVisualPlugin {
    fun build(context: Context, nutPlayer: NutPlayer, pluginEventManager: PluginEventManager): NutVisualPlugin =
        NutControlPanel(
            context,
            state = nutPlayer.state,
            bottomViews = bottomViews,
            nutPlayer = nutPlayer,
            pluginEventManager = pluginEventManager
        )
}

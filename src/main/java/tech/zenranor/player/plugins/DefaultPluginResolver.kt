package tech.zenranor.player.plugins

import android.content.Context
import android.view.View
import android.view.ViewGroup
import tech.zenranor.player.model.NutPlayer
import tech.zenranor.player.model.plugin.NutPlugin
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.pub.BrightnessVisualPlugin
import tech.zenranor.player.plugins.pub.ControlPanelVisualPlugin
import tech.zenranor.player.plugins.pub.ErrorPanelVisualPlugin
import tech.zenranor.player.plugins.pub.VolumeVisualPlugin

/**
 * The class is used for preparing the player in its default form covering
 * all the main needs almost always.
 *
 * @property context Context
 * @property rootView Root view for working with an eventManager
 * @property nutPlayer [NutPlayer]
 */
class DefaultPluginResolver(
    private val context: Context,
    private val rootView: ViewGroup,
    private val nutPlayer: NutPlayer
) {
    /**
     * Plugin Event Manager [PluginEventManager]
     */
    private val eventManager: PluginEventManager by lazy { PluginEventManager() }

    /**
     * Variable for checking if gesture is added
     */
    private var gestureAdded = false

    /**
     * Preparing the player in its default form
     *
     * @param nutVisualPlugins List<NutVisualPlugin>
     */
    fun resolve(nutVisualPlugins: List<NutVisualPlugin>) {
        nutVisualPlugins.forEach { plugin ->
            when (plugin) {
                is ControlPanelVisualPlugin -> {
                    // Control panel, brightness and volume share one GesturePlugin. The flag
                    // survives across resolve calls, so a later call never adds a second one.
                    if (!gestureAdded) {
                        gestureAdded = true
                        // It is added before the plugin that needs it, so its view sits beneath
                        // that plugin's view.
                        addPlugin(GesturePlugin(context, eventManager = eventManager))
                    }
                    addPlugin(OverlayPlugin(context))
                    // The built control panel is what receives events. The entry from the list is
                    // still registered with the player below.
                    val controlPanel = plugin.build(context, nutPlayer, eventManager)
                    addPlugin(controlPanel)
                }
                is BrightnessVisualPlugin -> {
                    if (!gestureAdded) {
                        gestureAdded = true
                        addPlugin(GesturePlugin(context, eventManager = eventManager))
                    }
                    addPlugin(plugin.build(context))
                }
                is VolumeVisualPlugin -> {
                    if (!gestureAdded) {
                        gestureAdded = true
                        addPlugin(GesturePlugin(context, eventManager = eventManager))
                    }
                    addPlugin(plugin.build(context, nutPlayer))
                }
                is ErrorPanelVisualPlugin -> {
                    // The error panel gets no gesture plugin.
                    addPlugin(plugin.build(context = context))
                }
                else -> {
                    addPlugin(plugin)
                }
            }
        }

        // Add all user defined plugins on top of default components
        nutVisualPlugins.forEach { plugin -> nutPlayer.addPlugin(plugin) }

        // Add all plugins that are View into player View
        nutVisualPlugins.filterIsInstance<View>()
            .forEach {
                // addView throws if the view already has a parent, so views attached earlier are
                // skipped.
                if (it.parent == null) {
                    rootView.addView(it)
                }
            }
    }

    private fun addPlugin(plugin: NutPlugin) {
        nutPlayer.addPlugin(plugin)
        if (plugin is View) {
            if (plugin.parent == null) {
                rootView.addView(plugin)
            }
        }

        // The manager is assigned before subscribing, so a listener can already use it when events
        // arrive.
        if (plugin is PluginEventManagerHolder) {
            plugin.pluginEventManager = eventManager
        }

        if (plugin is PluginEventListener) {
            eventManager.subscribe(plugin)
        }
    }
}

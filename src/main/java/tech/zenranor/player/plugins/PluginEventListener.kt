package tech.zenranor.player.plugins

import kotlin.reflect.KClass
import tech.zenranor.player.model.plugin.NutPlugin

/**
 * The interface of listener.
 *
 * @see NutPlugin
 */
interface PluginEventListener : NutPlugin {
    /**
     * It's done for simplify subscribing/unsubscribing of the plugins to plugin-events.
     * Here user should list-of types of the plugin-events that should handle in the plugin.
     *
     * For example, if a plugin interested in [ControlPanelShow] and [ControlPanelHide] then this
     * property has that kind of construction:
     * ```
     * override val pluginEvents = listOf(
     *     ControlPanelShow::class,
     *     ControlPanelHide::class
     * )
     * ```
     *
     * Method [PluginEventListener.onPluginEvent] also should be implemented. It's the place where
     * all the plugin-events will come for listeners.
     *
     * @see PluginEventManager
     * @see PluginEvents.
     */
    val pluginEvents: List<KClass<out PluginEvents>>

    /**
     * The abstract receiver for all other a plugin-events. Here user receives event and events.
     * Implement the method for passing any event to the plugin.
     */
    fun onPluginEvent(event: PluginEvents)
}

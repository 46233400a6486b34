package tech.zenranor.player.plugins

/**
 * Marker for the events that plugins exchange through [PluginEventManager].
 */
interface PluginEvents

/*
 * Exposes a PluginEventManager that implementers must hold and allow replacing.
 */
package tech.zenranor.player.plugins

/**
 * It's [PluginEventManager] holder.
 */
interface PluginEventManagerHolder {
    var pluginEventManager: PluginEventManager
}

package tech.zenranor.player.plugins

/**
 * Simple object for plugin events for showing control panel
 */
object ControlPanelShow : PluginEvents

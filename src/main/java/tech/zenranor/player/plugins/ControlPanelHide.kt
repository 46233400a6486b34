package tech.zenranor.player.plugins

/**
 * Simple object for plugin events for hiding control panel
 */
object ControlPanelHide : PluginEvents

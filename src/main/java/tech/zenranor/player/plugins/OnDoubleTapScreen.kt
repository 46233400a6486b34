/*
 * Carries the horizontal position of a double tap to listeners.
 */
package tech.zenranor.player.plugins

class OnDoubleTapScreen(val x: Float) : PluginEvents

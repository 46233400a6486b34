/*
 * Carries the horizontal position of a confirmed single tap.
 */
package tech.zenranor.player.plugins

class OnSingleTapScreen(val x: Float) : PluginEvents

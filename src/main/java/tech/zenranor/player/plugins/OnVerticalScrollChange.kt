/*
 * Carries one vertical scroll step and the finger's current x.
 */
package tech.zenranor.player.plugins

class OnVerticalScrollChange(
    val distanceY: Float,
    val x: Float
) : PluginEvents

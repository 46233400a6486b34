package tech.zenranor.player.model

import tech.zenranor.player.model.plugin.NutPlugin

/**
 * The player that the plugins are put on. Times are in milliseconds.
 */
interface NutPlayer {
    val state: PlayerState
    var volume: Float
    val currentPosition: Long
    val duration: Long
    val bufferedPosition: Long

    fun addPlugin(plugin: NutPlugin)
    fun play()
    fun pause()
    fun seekTo(ms: Long)
}

package tech.zenranor.player.stub

import android.os.SystemClock
import tech.zenranor.player.model.NutEvent
import tech.zenranor.player.model.NutPlayer
import tech.zenranor.player.model.PlayerState
import tech.zenranor.player.model.plugin.NutEventListener
import tech.zenranor.player.model.plugin.NutPlugin

/**
 * Stand-in for the NutPlayer engine, the host that decodes, renders and plays the media (not rebuilt here).
 * It keeps the plugins, a state, a volume and a position that moves with [SystemClock.uptimeMillis]
 * while playing; the host sets [buffering] and [bufferedPosition] and reports events with [report].
 *
 * @param duration Length of the media in ms
 */
class StubNutPlayer(override val duration: Long) : NutPlayer {

    private val plugins = mutableListOf<NutPlugin>()

    private var playing = false

    /** Position when playing started or the player was seeked */
    private var position = 0L

    /** Clock when [position] was taken */
    private var positionTakenAt = 0L

    /** Set by the host while the engine buffers */
    var buffering = false

    override var bufferedPosition = 0L

    override var volume = 1F

    override val state: PlayerState
        get() = when {
            buffering -> PlayerState.BUFFERING
            playing -> PlayerState.PLAYING
            else -> PlayerState.PAUSED
        }

    override val currentPosition: Long
        get() = if (playing) (position + SystemClock.uptimeMillis() - positionTakenAt).coerceAtMost(duration) else position

    override fun addPlugin(plugin: NutPlugin) {
        if (plugin !in plugins) plugins += plugin
    }

    override fun play() {
        position = currentPosition
        positionTakenAt = SystemClock.uptimeMillis()
        playing = true
    }

    override fun pause() {
        position = currentPosition
        playing = false
    }

    override fun seekTo(ms: Long) {
        position = ms.coerceIn(0, duration)
        positionTakenAt = SystemClock.uptimeMillis()
    }

    /**
     * Hands [event] to every added [NutEventListener] that lists its class, as the engine reports errors.
     */
    fun report(event: NutEvent) {
        plugins.filterIsInstance<NutEventListener>()
            .filter { event::class in it.playerEvents }
            .forEach { it.onEvent(event) }
    }
}

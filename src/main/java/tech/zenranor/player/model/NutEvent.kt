package tech.zenranor.player.model

/**
 * Marker for the events that the player reports to its [tech.zenranor.player.model.plugin.NutEventListener]s.
 */
interface NutEvent

/**
 * Playback failed; [cause] tells why, when it is known.
 */
open class Error(val cause: Throwable?) : NutEvent

/**
 * The media could not be loaded.
 */
class LoadError(cause: Throwable?) : Error(cause)

/**
 * A failed HTTP request, with the server's [description].
 */
class HttpError(val description: String) : Throwable(description)

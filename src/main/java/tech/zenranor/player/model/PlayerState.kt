package tech.zenranor.player.model

/**
 * What the player is doing now.
 */
enum class PlayerState {
    BUFFERING,
    PLAYING,
    PAUSED
}

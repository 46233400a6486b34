package tech.zenranor.player.model

/**
 * How the player is shown on the screen.
 */
enum class ScreenMode {
    USUAL,
    FULLSCREEN_LANDSCAPE,
    FULLSCREEN_PORTRAIT,
    PIP
}

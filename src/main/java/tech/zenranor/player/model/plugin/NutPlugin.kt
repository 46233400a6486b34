package tech.zenranor.player.model.plugin

import kotlin.reflect.KClass
import tech.zenranor.player.model.NutEvent

/**
 * Anything that can be added to a player.
 */
interface NutPlugin

/**
 * A plugin that is shown on the player's view.
 */
interface NutVisualPlugin : NutPlugin

/**
 * A plugin that hears the player's events of the classes in [playerEvents].
 */
interface NutEventListener : NutPlugin {
    val playerEvents: Array<KClass<out NutEvent>>

    fun onEvent(nutEvent: NutEvent)
}

/*
 * Waits half a second, then asks the control panel to redraw its buffering view from the player's
 * state.
 */
package tech.zenranor.player.plugins.controlpanel

import kotlinx.coroutines.delay

import tech.zenranor.player.model.NutPlayer

class BufferingViewUpdate(
    private val panel: NutControlPanel,
    private val player: NutPlayer
) {

    suspend fun update() {
        delay(500)
        panel.updateBufferingView(player)
    }

}

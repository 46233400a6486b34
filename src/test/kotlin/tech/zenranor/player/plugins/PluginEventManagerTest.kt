package tech.zenranor.player.plugins

import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Test

class PluginEventManagerTest {

    private class Listener(override val pluginEvents: List<KClass<out PluginEvents>>) : PluginEventListener {
        val heard = mutableListOf<PluginEvents>()
        override fun onPluginEvent(event: PluginEvents) {
            heard += event
        }
    }

    private val manager = PluginEventManager()
    private val shows = Listener(listOf(ControlPanelShow::class))
    private val taps = Listener(listOf(OnSingleTapScreen::class, ControlPanelShow::class))

    @Test
    fun eventReachesExactlyTheListenersOfItsClass() {
        manager.subscribe(shows)
        manager.subscribe(taps)
        val tap = OnSingleTapScreen(1F)
        manager.notify(tap)
        manager.notify(ControlPanelShow)
        manager.notify(ControlPanelHide)

        assertEquals(listOf(ControlPanelShow), shows.heard)
        assertEquals(listOf(tap, ControlPanelShow), taps.heard)
    }

    @Test
    fun unsubscribedListenersHearNothing() {
        manager.subscribe(shows)
        manager.subscribe(taps)
        manager.unsubscribe(shows)
        manager.notify(ControlPanelShow)
        manager.unsubscribeAll()
        manager.notify(ControlPanelShow)

        assertEquals(emptyList<PluginEvents>(), shows.heard)
        assertEquals(listOf(ControlPanelShow), taps.heard)
    }
}

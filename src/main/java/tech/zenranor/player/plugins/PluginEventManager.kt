package tech.zenranor.player.plugins

import androidx.collection.ArrayMap
import kotlin.reflect.KClass

class PluginEventManager {
    /**
     * The collection for all listeners.
     */
    private val subscribers = ArrayMap<PluginEventListener, List<KClass<out PluginEvents>>>()

    /**
     * Remember the listener.
     */
    fun subscribe(subscriber: PluginEventListener) {
        // pluginEvents is read once, here. Subscribing again replaces the stored list.
        subscribers[subscriber] = subscriber.pluginEvents
    }

    fun unsubscribeAll() {
        subscribers.clear()
    }

    /**
     * Forget the listener.
     */
    fun unsubscribe(subscriber: PluginEventListener) = subscribers.remove(subscriber)

    /**
     * Passes the event to every listener that listed its type in [PluginEventListener.pluginEvents].
     */
    fun notify(event: PluginEvents) {
        // Matches the exact event class, so a subclass event skips listeners of its parent type.
        // filter builds a copy, so listeners may unsubscribe during delivery.
        subscribers
            .filter { (_, interestedInEventsKClasses: List<KClass<out PluginEvents>>) ->
                event::class in interestedInEventsKClasses
            }
            .keys
            .map { listener -> listener.onPluginEvent(event) }
    }
}

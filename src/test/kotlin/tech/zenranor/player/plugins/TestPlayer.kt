package tech.zenranor.player.plugins

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.stub.StubNutPlayer

/**
 * A player screen put together by [DefaultPluginResolver] from [plugins] and a [Recorder], as an app does.
 */
class TestPlayer(vararg plugins: NutVisualPlugin) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
        .setup().get()
    val root = FrameLayout(activity)
    val player = StubNutPlayer(duration = 150_000L)
    val recorder = Recorder(activity)

    init {
        DefaultPluginResolver(activity, root, player).resolve(plugins.toList() + recorder)
        activity.setContentView(root)
        idle(0)
    }

    /** The views on the player, bottom first */
    val views get() = (0 until root.childCount).map { root.getChildAt(it) }

    inline fun <reified T : View> plugin(): T = views.filterIsInstance<T>().single()

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Sends the touches of a gesture, [points] being (action, x, y), 50 ms apart, to [view] */
    fun touch(view: View, vararg points: Triple<Int, Float, Float>) {
        var downTime = 0L
        points.forEach { (action, x, y) ->
            val time = SystemClock.uptimeMillis()
            if (action == MotionEvent.ACTION_DOWN) downTime = time
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0))
            idle(50)
        }
    }

    fun tap(x: Float, y: Float) {
        touch(root, Triple(MotionEvent.ACTION_DOWN, x, y), Triple(MotionEvent.ACTION_UP, x, y))
        idle(1000)
    }

    fun doubleTap(x: Float, y: Float) {
        val down = Triple(MotionEvent.ACTION_DOWN, x, y)
        val up = Triple(MotionEvent.ACTION_UP, x, y)
        touch(root, down, up, down, up)
        idle(1000)
    }

    fun scroll(x: Float, fromY: Float, toX: Float, toY: Float) = touch(
        root,
        Triple(MotionEvent.ACTION_DOWN, x, fromY),
        Triple(MotionEvent.ACTION_MOVE, toX, toY),
        Triple(MotionEvent.ACTION_UP, toX, toY)
    )
}

/**
 * A user plugin that keeps the plugin events it hears and the manager it is handed.
 */
class Recorder(context: Context) : View(context), NutVisualPlugin, PluginEventListener, PluginEventManagerHolder {
    override lateinit var pluginEventManager: PluginEventManager
    override val pluginEvents = listOf(
        OnSingleTapScreen::class, OnDoubleTapScreen::class, OnVerticalScrollChange::class,
        ControlPanelShow::class, ControlPanelHide::class
    )
    val events = mutableListOf<PluginEvents>()

    override fun onPluginEvent(event: PluginEvents) {
        events += event
    }
}

/*
 * Turns raw touches on a full-size overlay into player events: a compat gesture detector, set as
 * the touch listener in init, reports single taps, double taps and mostly vertical scrolls, each
 * sent with the touch x to the optional event manager. Flings are consumed without an event. A
 * scroll only counts when both its points lie between a top limit, set from the screen mode, and
 * the view height minus a bottom padding.
 */
package tech.zenranor.player.plugins

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import kotlin.math.absoluteValue
import tech.zenranor.nutplayer.utils.debugNotNull
import tech.zenranor.nutplayer.utils.getDimen
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.model.plugin.NutPlugin

/**
 * The plugin detects single taps, double taps and vertical scrolls on the screen and passes them
 * to the [PluginEventManager].
 */
class GesturePlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    screenMode: ScreenMode = ScreenMode.USUAL,
    private val eventManager: PluginEventManager? = null
) : FrameLayout(context, attrs, defStyleAttr), NutPlugin {

    /**
     * Top limit for scrolls; declared before init so its 0 initializer runs before init's
     * applyScreenMode sets it, not after.
     */
    private var statusBarHeight: Float = 0F

    @Suppress("CascadeIf")
    fun applyScreenMode(mode: ScreenMode) {
        if (
            (mode == ScreenMode.FULLSCREEN_LANDSCAPE) or
            (mode == ScreenMode.FULLSCREEN_PORTRAIT)
        ) {
            statusBarHeight = readStatusBarHeight()
        } else if (mode == ScreenMode.USUAL) {
            statusBarHeight = 0F
        } else if (mode == ScreenMode.PIP) {
            throw IllegalStateException(resources.getString(R.string.error_gesture_plugin_for_pip))
        }
    }

    /**
     * Reads the height of the status bar, or 0 when it can't be found.
     */
    private fun readStatusBarHeight(): Float {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId).toFloat()
        } else {
            0F
        }
    }

    init {
        val gestureDetector = GestureDetectorCompat(
            context,
            object : GestureDetector.SimpleOnGestureListener() {

                // Returning true on down lets the touch listener keep receiving the rest of the
                // gesture.
                override fun onDown(event: MotionEvent): Boolean = true

                // Consumes flings without sending any event.
                override fun onFling(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    val y1: Float = e1.y
                    val y2: Float = e2.y
                    val controlPanelBottomPadding: Int = getDimen(R.dimen.nut_gesture_plugin_bottom_padding)

                    val deviceHeight = height.toFloat()
                    // Example: with height 1000, padding 120 and a status bar of 60, both points
                    // must lie within 60 to 880.
                    val thresholdTop = statusBarHeight
                    val thresholdBottom: Float = deviceHeight - controlPanelBottomPadding
                    // Example: distanceY 30 over distanceX 10 gives 3 and passes; over 20 gives
                    // 1.5 and fails. A zero distanceX gives infinity, which passes unless
                    // distanceY is also zero.
                    val ratioYX: Float = (distanceY / distanceX).absoluteValue

                    if (
                        thresholdTop <= y1 &&
                        y1 <= thresholdBottom &&
                        thresholdTop <= y2 &&
                        y2 <= thresholdBottom &&
                        ratioYX > COEF_RATIO_OF_Y_TO_X
                    ) {
                        // If the call yields null, no event is sent.
                        eventManager.debugNotNull()
                            ?.notify(OnVerticalScrollChange(distanceY, e2.x))
                    }

                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                // Fires only once no second tap follows, so a double tap does not also send a
                // single-tap event.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    eventManager.debugNotNull()?.notify(OnSingleTapScreen(e.x))
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    eventManager.debugNotNull()?.notify(OnDoubleTapScreen(e.x))
                    return true
                }
            }
        )

        // Returns the detector's result, so the view only claims touches the detector handled.
        setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        applyScreenMode(screenMode)
    }

    private companion object {
        /**
         * The gesture scroll plugin should react only on vertical scroll gesture but not horizontal.
         * Exactly, when the intensity of vertical scrolling higher then horizontal on coefficient
         * [COEF_RATIO_OF_Y_TO_X].
         */
        const val COEF_RATIO_OF_Y_TO_X = 2
    }
}

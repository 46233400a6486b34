/*
 * Turns vertical scroll events on a strip along the right edge into player volume changes and
 * shows the result as an icon and slider panel. Each scroll inside the strip changes the volume,
 * clamps it to 0..1, and, when the panel is enabled, redraws the panel and restarts a one-second
 * timer that hides it. The screen mode decides whether the panel may appear and how wide the strip
 * is. PIP mode is rejected. The init block hides the panel before it applies the starting mode.
 */
package tech.zenranor.player.plugins

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass
import tech.zenranor.nutplayer.utils.debugNotNull
import tech.zenranor.nutplayer.utils.getDimen
import tech.zenranor.nutplayer.utils.setShouldBeVisible
import tech.zenranor.nutplayer.utils.unsafeLazy
import tech.zenranor.player.model.NutPlayer
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.databinding.NutGesturePluginBinding

class VolumePlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    screenMode: ScreenMode = ScreenMode.USUAL,
    private val player: NutPlayer? = null,
) : ConstraintLayout(context, attrs, defStyleAttr), NutVisualPlugin, PluginEventListener {

    /**
     * Inflated into this layout the first time it is used, which is the hidePanel call in init.
     */
    private val binding: NutGesturePluginBinding by lazy {
        NutGesturePluginBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Posts to the main looper, so the delayed hide runs on the UI thread.
     */
    private val hideHandler: Handler by unsafeLazy { Handler(Looper.getMainLooper()) }

    private var panelEnabled: Boolean = false

    /**
     * Each assignment loads the drawable again. setIcon assigns only when the id changes, and the
     * starting 0 is never a valid resource id, so the first call always sets an icon.
     */
    private var currentIconId: Int = 0
        set(value) {
            field = value
            binding.nutGesturePanelIcon.setImageDrawable(ContextCompat.getDrawable(context, value))
        }

    override val pluginEvents: List<KClass<OnVerticalScrollChange>> =
        listOf(OnVerticalScrollChange::class)

    init {
        hidePanel()
        applyScreenMode(screenMode)
    }

    override fun onPluginEvent(event: PluginEvents) {
        if (event is OnVerticalScrollChange) {
            val y = event.distanceY
            val x = event.x

            binding.nutTouchableView.apply {
                // Only react to scrolls on the right-hand touchable strip
                if ((this@VolumePlugin.width - this.width).toFloat() <= x && x <= this@VolumePlugin.width.toFloat()) {
                    // The scroll distance is scaled by the strip height. A distanceY of 150 on a
                    // 600 px strip changes the volume by 0.25.
                    val delta = y / this.height
                    player.debugNotNull()?.let {
                        it.volume += delta
                        // Clamps the volume to 0..1 after the change, so repeated scrolls cannot
                        // push it out of range.
                        if (it.volume > 1F) {
                            it.volume = 1F
                        } else if (it.volume < 0F) {
                            it.volume = 0F
                        }

                        // toInt truncates, so a volume of 0.999 becomes 99.
                        val volumePercent = (it.volume * 100).toInt()

                        // The volume still changes when the panel is disabled, as in USUAL mode.
                        // Only the visual feedback is skipped.
                        if (panelEnabled) {
                            setIcon(volumePercent)
                            setSlider(volumePercent)
                            binding.apply {
                                nutGesturePanelBackground.setShouldBeVisible(true)
                                nutGestureSliderBackground.setShouldBeVisible(true)
                                nutGestureSliderValue.setShouldBeVisible(true)
                                nutGesturePanelIcon.setShouldBeVisible(true)
                            }
                            // Each new scroll pushes the hide back by a full second.
                            scheduleHide()
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Drops a pending hide so it does not run after the view is detached.
        hideHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private fun setSlider(volumePercent: Int) {
        binding.nutGestureSliderValue.apply {
            val volumeBarHeight = this@VolumePlugin.getDimen(R.dimen.nut_gesture_slider_height)
            // For a 200 px slider at 50%, the height is 100 px. At 0% the fill view is hidden
            // instead of being set to zero height.
            val newHeight = volumeBarHeight.toFloat() / 100 * volumePercent

            if (newHeight > 0) {
                val params = layoutParams
                params.height = newHeight.toInt()
                setShouldBeVisible(true)
                layoutParams = params
            } else {
                setShouldBeVisible(false)
            }
        }
    }

    private fun setWidth(screenMode: ScreenMode) {
        val widthDenominator = when (screenMode) {
            // In landscape fullscreen the strip is one third of the width. Other modes read the
            // denominator from resources.
            ScreenMode.FULLSCREEN_LANDSCAPE -> DENOMINATOR_FULLSCREEN_LANDSCAPE
            else -> resources.getInteger(R.integer.nut_gesture_touchable_portrait_width_denominator)
        }
        binding.nutTouchableView.apply {
            (layoutParams as? ConstraintLayout.LayoutParams).debugNotNull()?.apply {
                matchConstraintPercentWidth = 1F / widthDenominator
            }
            requestLayout()
        }
    }

    private fun setIcon(volumePercent: Int) {
        // The buckets are 0, 1–33, 34–66 and 67–100.
        val iconID = when {
            volumePercent == 0 ->
                R.drawable.nut_ic_no_volume
            volumePercent <= 33 ->
                R.drawable.nut_ic_low_volume
            volumePercent <= 66 ->
                R.drawable.nut_ic_medium_volume
            else ->
                R.drawable.nut_ic_high_volume
        }
        if (iconID != currentIconId) currentIconId = iconID
    }

    fun applyScreenMode(screenMode: ScreenMode) {
        when (screenMode) {
            ScreenMode.FULLSCREEN_LANDSCAPE,
            ScreenMode.FULLSCREEN_PORTRAIT,
            -> {
                panelEnabled = true
            }

            ScreenMode.USUAL -> {
                hidePanel()
                panelEnabled = false
            }

            ScreenMode.PIP -> {
                // This throws from init too, so constructing the plugin with PIP fails.
                throw IllegalStateException(resources.getString(R.string.error_volume_plugin_for_pip))
            }
        }
        // Runs after every mode that does not throw, so the strip width always follows the current
        // mode.
        setWidth(screenMode)
    }

    private fun hidePanel() {
        // Cancels any pending hide, because the panel is being hidden now.
        hideHandler.removeCallbacksAndMessages(null)
        binding.apply {
            nutGesturePanelBackground.setShouldBeVisible(false)
            nutGestureSliderBackground.setShouldBeVisible(false)
            nutGestureSliderValue.setShouldBeVisible(false)
            nutGesturePanelIcon.setShouldBeVisible(false)
        }
    }

    private fun scheduleHide() {
        hideHandler.removeCallbacksAndMessages(null)
        hideHandler.postDelayed({
            hidePanel()
        }, 1000L)
    }

    companion object {
        @Deprecated("Left for compability with old prototype, should be deleted")
        const val DENOMINATOR_FULLSCREEN_LANDSCAPE = 3
    }
}

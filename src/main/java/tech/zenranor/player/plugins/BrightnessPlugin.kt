package tech.zenranor.player.plugins

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass
import tech.zenranor.nutplayer.utils.debugNotNull
import tech.zenranor.nutplayer.utils.getDimen
import tech.zenranor.nutplayer.utils.setShouldBeVisible
import tech.zenranor.nutplayer.utils.unsafeLazy
import tech.zenranor.player.model.ScreenMode
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.databinding.NutGesturePluginBinding

/**
 * ## Class for adjusting screen brightness
 * Here should be handled a vertical scroll event
 *
 * Here:
 * 1. Check for some appropriate events in [onPluginEvent],
 * 2. Called when ScreenMode changes in [applyScreenMode]
 * 3. Called when plugin destroys in [onDetachedFromWindow]
 *
 * @param context          Context
 * @param attrs            Attributes from xml layout
 * @param defStyleAttr     Default style from some style for this class
 * @param screenMode       Initial value of screen mode
 */
@Suppress("TooManyFunctions")
class BrightnessPlugin @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    screenMode: ScreenMode = ScreenMode.USUAL
) : ConstraintLayout(context, attrs, defStyleAttr), NutVisualPlugin, PluginEventListener {

    /** A list of supported events that this plugin can handle. */
    private val supportedEvents: List<KClass<out PluginEvents>> =
        listOf(OnVerticalScrollChange::class)

    companion object {
        @Deprecated("For backward compatibility with old jars")
        const val DENOMINATOR_FULLSCREEN_LANDSCAPE = 3

        @Deprecated("Only for backward compatibility while it is in usage")
        const val MAX_SYSTEM_BRIGHTNESS_F = 255F

        @Deprecated("Only for backward compatibility while it is in usage")
        const val AVERAGE_SYSTEM_BRIGHTNESS = 128

        @Deprecated("Only for backward compatibility while it is in usage")
        const val AVERAGE_BRIGHTNESS = 0.5F
    }

    /** Used ViewBinding */
    private val binding: NutGesturePluginBinding by lazy {
        // Passing this as parent attaches the inflated views directly to this layout.
        NutGesturePluginBinding.inflate(LayoutInflater.from(context), this)
    }

    /** Used for reading and observing values in system Settings */
    private val contentResolver: ContentResolver = context.contentResolver

    /** Used for observing system screen_brightness */
    private var brightnessObserver: ContentObserver? = null

    /** Used for getting and handling Window Attributes */
    private val currentWindow: Window? = (context as? Activity)?.window

    /** Used for scheduling automatically hide when user stops changing brightness */
    private val hideHandler: Handler by unsafeLazy {
        Handler(Looper.getMainLooper())
    }

    /** Whether the panel is shown while brightness changes */
    private var fullscreen: Boolean = false

    /** Current icon */
    private var currentIconId: Int = 0
        set(value) {
            field = value
            binding.nutGesturePanelIcon.apply {
                setImageDrawable(ContextCompat.getDrawable(this@BrightnessPlugin.context, field))
            }
        }

    /**
     * Accessing binding here inflates the layout, so the views exist before positioning and
     * sizing.
     */
    init {
        hidePanel()
        setPanelToStartWithPadding()
        applyScreenMode(screenMode)
    }

    //region PluginEventListener
    //Events this plugin subscribes to
    override val pluginEvents: List<KClass<out PluginEvents>> get() = supportedEvents
    //Main event dispatcher for this plugin
    override fun onPluginEvent(event: PluginEvents) {
        when (event) {
            is OnVerticalScrollChange -> {
                // Register observer for handling system changes in screen brightness
                if (brightnessObserver == null) {
                    // The observer is created once, on the first vertical scroll. It is removed in
                    // onDetachedFromWindow. Later system brightness changes overwrite the window
                    // level and, in fullscreen, show the panel.
                    brightnessObserver = object : ContentObserver(Handler(context.mainLooper)) {
                        override fun onChange(selfChange: Boolean) {
                            // On brightness has changed
                            val brightness = getFloatSystemBrightness()
                            setWindowBrightness(brightness)
                        }
                    }
                    // Now register observer
                    contentResolver.registerContentObserver(
                        Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                        false,
                        brightnessObserver!!
                    )
                }

                val distanceY = event.distanceY
                val viewPoint = event.x

                val width = binding.nutTouchableView.width
                val height = binding.nutTouchableView.height
                // Only scrolls whose x lies inside the touchable view count. Its width is a
                // fraction of this layout, set in setWidth.
                if (viewPoint in 0F..width.toFloat()) {
                    val currentWindowAttributes = currentWindow?.attributes
                    // With no Activity window there is nothing to read, so the level starts at 0.
                    // setWindowBrightness then returns early.
                    var newBrightness = currentWindowAttributes?.screenBrightness ?: 0F

                    //Negative value means the window follows the system brightness.
                    if (newBrightness < 0F) {
                        val brightnessMode = Settings.System.getInt(
                            contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        )
                        // In automatic mode the start point is the midpoint 0.5. If the mode
                        // setting is absent, the default is automatic, which gives the same
                        // result.
                        newBrightness = if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                            AVERAGE_BRIGHTNESS
                        } else {
                            getFloatSystemBrightness()
                        }
                    }

                    // Scroll distance is scaled by the touchable height, so one full-height drag
                    // moves brightness by 1.0. For example, distanceY 250 on a 1000 px view adds
                    // 0.25, and a positive distanceY raises brightness.
                    newBrightness += distanceY / height.toFloat()
                    setWindowBrightness(newBrightness)
                }
            }
        }
    }
    //endregion

    override fun onDetachedFromWindow() {
        // Cancel pending hiding and stop observing system brightness
        hideHandler.removeCallbacksAndMessages(null)
        brightnessObserver?.apply {
            contentResolver.unregisterContentObserver(this)
        }
        // Clearing the reference lets a reattached plugin register a new observer on its next
        // scroll.
        brightnessObserver = null
        super.onDetachedFromWindow()
    }

    fun applyScreenMode(screenMode: ScreenMode) {
        when (screenMode) {
            ScreenMode.FULLSCREEN_LANDSCAPE,
            ScreenMode.FULLSCREEN_PORTRAIT -> {
                fullscreen = true
            }
            ScreenMode.USUAL -> {
                hidePanel()
                fullscreen = false
            }
            ScreenMode.PIP -> {
                // This throws IllegalStateException, so this plugin cannot be used in PIP mode.
                error(resources.getString(R.string.error_brightness_plugin_for_pip))
            }
        }
        setWidth(screenMode)
    }

    private fun setWidth(screenMode: ScreenMode) {
        // Landscape fullscreen uses one third of the width. Other modes take their denominator
        // from resources.
        val widthDenominator = if (screenMode == ScreenMode.FULLSCREEN_LANDSCAPE) {
            DENOMINATOR_FULLSCREEN_LANDSCAPE
        } else {
            context.resources.getInteger(R.integer.nut_gesture_touchable_portrait_width_denominator)
        }

        binding.nutTouchableView.apply {
            (this.layoutParams as? ConstraintLayout.LayoutParams).debugNotNull()?.apply {
                // A denominator of 3 gives a percent width of about 0.333.
                matchConstraintPercentWidth = 1F / widthDenominator
            }
            requestLayout()
        }
    }

    /**
     * Call for start a panel at Start with padding
     */
    fun setPanelToStartWithPadding() {
        ConstraintSet().also {
            val rootLayout = (binding.root) as ConstraintLayout
            // Cloning keeps every existing constraint, so only the panel's horizontal anchoring
            // changes.
            it.clone(rootLayout)
            // Align panel to start
            it.connect(binding.nutGesturePanelBackground.id, ConstraintSet.START, rootLayout.id, ConstraintSet.START)
            // Clear previous endToStart constraint
            it.clear(binding.nutGesturePanelBackground.id, ConstraintSet.END)
            it.applyTo(rootLayout)
        }
        binding.nutGesturePanelBackground.apply panel@{
            (this.layoutParams as? ViewGroup.MarginLayoutParams).debugNotNull()?.apply {
                marginStart = this@panel.getDimen(R.dimen.nut_gesture_panel_horizontal_margin)
            }
            (this.layoutParams as? ViewGroup.MarginLayoutParams).debugNotNull()?.apply {
                marginEnd = 0
            }

            requestLayout()
        }
    }

    /**
     * Hide all gesture layout
     */
    fun hidePanel() {
        // Cancel hiding handler
        hideHandler.removeCallbacksAndMessages(null)

        with(binding) {
            nutGesturePanelBackground.setShouldBeVisible(false)
            nutGestureSliderBackground.setShouldBeVisible(false)
            nutGestureSliderValue.setShouldBeVisible(false)
            nutGesturePanelIcon.setShouldBeVisible(false)
        }
    }

    /**
     * Start hide handler and hide the panel after a delay
     */
    fun scheduleHide() {
        // Removing pending callbacks first keeps at most one hide queued.
        hideHandler.removeCallbacksAndMessages(null)
        hideHandler.postDelayed({ hidePanel() }, 1000L)
    }

    private fun getFloatSystemBrightness(): Float {
        val systemBrightness = Settings.System.getInt(
            contentResolver, Settings.System.SCREEN_BRIGHTNESS,
            AVERAGE_SYSTEM_BRIGHTNESS
        )
        // Converts the 0..255 system value to the window's 0..1 range, so 128 gives about 0.50.
        // 128 is also the fallback when the setting is absent.
        return systemBrightness / MAX_SYSTEM_BRIGHTNESS_F
    }

    /**
     * Set the slider value
     * @param percentage Slider value in range 0..100
     */
    private fun setSlider(percentage: Int) {
        val currentSliderHeight =
            (binding.root.getDimen(R.dimen.nut_gesture_slider_height) / 100f) * percentage
        binding.nutGestureSliderValue.also {
            // A zero height hides the value view instead of laying it out empty.
            if (currentSliderHeight > 0F) {
                val params = it.layoutParams
                params.height = currentSliderHeight.toInt()
                it.setShouldBeVisible(true)
                it.layoutParams = params
            } else {
                it.setShouldBeVisible(false)
            }
        }
    }

    /**
     * Set the icon depending on the percentage
     * @param percentage Slider value in range 0..100
     */
    private fun setIcon(percentage: Int) {
        val iconId = when {
            // Bands are 0..25, 26..50, 51..75 and above 75.
            percentage <= 25 -> R.drawable.nut_ic_low_brightness
            percentage <= 50 -> R.drawable.nut_ic_medium_brightness
            percentage <= 75 -> R.drawable.nut_ic_high_brightness
            else -> R.drawable.nut_ic_max_brightness
        }
        // The setter reloads the drawable on every assignment, so it is skipped when the band is
        // unchanged.
        if (iconId != currentIconId) {
            currentIconId = iconId
        }
    }

    private fun setWindowBrightness(brightness: Float) {
        val window = currentWindow ?: return
        val layoutParams: WindowManager.LayoutParams = window.attributes
        // Clamping keeps the window in 0..1. After the first change the window no longer follows
        // the system value. For example, 0.437 gives a slider value of 43.
        val clipBrightness = brightness.coerceIn(0.0f, 1.0f)
        layoutParams.screenBrightness = clipBrightness
        window.attributes = layoutParams
        val currentSliderValue = (clipBrightness * 100f).toInt()
        // Outside fullscreen, brightness still changes but the panel stays hidden.
        if (fullscreen) {
            setIcon(currentSliderValue)
            setSlider(currentSliderValue)
            with(binding) {
                nutGesturePanelBackground.setShouldBeVisible(true)
                nutGestureSliderBackground.setShouldBeVisible(true)
                nutGestureSliderValue.setShouldBeVisible(true)
                nutGesturePanelIcon.setShouldBeVisible(true)
            }
            // Every change restarts the one-second timer, so the panel stays up while scrolling
            // continues.
            scheduleHide()
        }
    }
}

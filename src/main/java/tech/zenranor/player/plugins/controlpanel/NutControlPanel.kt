package tech.zenranor.player.plugins.controlpanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.util.Date
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tech.zenranor.nutplayer.utils.getDimen
import tech.zenranor.nutplayer.utils.setShouldBeVisible
import tech.zenranor.nutplayer.utils.shouldBeVisible
import tech.zenranor.player.model.NutPlayer
import tech.zenranor.player.model.PlayerState
import tech.zenranor.player.model.plugin.NutVisualPlugin
import tech.zenranor.player.plugins.ControlPanelHide
import tech.zenranor.player.plugins.ControlPanelShow
import tech.zenranor.player.plugins.OnDoubleTapScreen
import tech.zenranor.player.plugins.OnSingleTapScreen
import tech.zenranor.player.plugins.PluginEventListener
import tech.zenranor.player.plugins.PluginEventManager
import tech.zenranor.player.plugins.PluginEventManagerHolder
import tech.zenranor.player.plugins.PluginEvents
import tech.zenranor.player.plugins.R
import tech.zenranor.player.plugins.controlpanel.view.BufferedSeekBarDrawable
import tech.zenranor.player.plugins.controlpanel.view.ProgressSeekBarDrawable
import tech.zenranor.player.plugins.databinding.NutControlPanelBinding
import tech.zenranor.player.plugins.ext.hideWithAlphaAnimation
import tech.zenranor.player.plugins.ext.showWithAlphaAnimation

/**
 * The control panel: play/pause, rewind/forward, seek bar, time, loader and the [bottomViews].
 * A single tap on the screen shows or hides it, a double tap rewinds (left half) or forwards (right half).
 *
 * @param context            Context
 * @param state              State of the player before the first update
 * @param bottomViews        Views shown at the bottom of the panel
 * @param nutPlayer          The player the panel controls
 * @param pluginEventManager Where [ControlPanelShow] and [ControlPanelHide] are sent
 */
class NutControlPanel(
    context: Context,
    state: PlayerState,
    bottomViews: List<View>,
    private val nutPlayer: NutPlayer,
    override var pluginEventManager: PluginEventManager
) : ConstraintLayout(context), NutVisualPlugin, PluginEventListener, PluginEventManagerHolder {

    /** Used ViewBinding */
    private val binding = NutControlPanelBinding.inflate(LayoutInflater.from(context), this)

    /** Repeats [BufferingViewUpdate] while the panel is attached */
    private var updateJob: Job? = null

    /** Whether the panel is shown or being shown */
    private var shown = false

    /** Whether the user drags the seek bar */
    private var seeking = false

    override val pluginEvents: List<KClass<out PluginEvents>> =
        listOf(OnSingleTapScreen::class, OnDoubleTapScreen::class)

    init {
        shouldBeVisible = false
        alpha = 0F
        bottomViews.forEach { binding.bottomImageContainer.addView(it) }
        binding.nutRewindText.text = resources.getString(R.string.nut_rewind_text, SEEK_STEP_MS / 1000)
        binding.nutForwardText.text = resources.getString(R.string.nut_forward_text, SEEK_STEP_MS / 1000)
        binding.nutCenterButton.setOnClickListener {
            if (nutPlayer.state == PlayerState.PLAYING) nutPlayer.pause() else nutPlayer.play()
            showState(nutPlayer.state)
        }
        binding.nutRewindButton.setOnClickListener { seekBy(-SEEK_STEP_MS) }
        binding.nutForwardButton.setOnClickListener { seekBy(SEEK_STEP_MS) }
        binding.nutSeekBar.apply {
            val height = getDimen(R.dimen.nut_seek_bar_height)
            background = BufferedSeekBarDrawable(ContextCompat.getColor(context, R.color.nut_seek_bar_buffered), height)
                .apply { alpha = 255 }
            progressDrawable = ProgressSeekBarDrawable(ContextCompat.getColor(context, R.color.nut_seek_bar_progress), height)
            max = 100
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seeking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seeking = false
                    nutPlayer.seekTo(nutPlayer.duration * progress / 100)
                }
            })
            isEnabled = nutPlayer.duration > 0
        }
        showState(state)
    }

    override fun onPluginEvent(event: PluginEvents) {
        when (event) {
            is OnSingleTapScreen -> if (shown) hide() else show()
            // The panel covers the player view, and has no width of its own while hidden
            is OnDoubleTapScreen -> seekBy(if (event.x < (parent as View).width / 2F) -SEEK_STEP_MS else SEEK_STEP_MS)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateJob = MainScope().launch {
            while (isActive) BufferingViewUpdate(this@NutControlPanel, nutPlayer).update()
        }
    }

    override fun onDetachedFromWindow() {
        updateJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Shows the [player]'s state, position, buffered position and duration.
     */
    fun updateBufferingView(player: NutPlayer) {
        showState(player.state)
        val duration = player.duration
        val format = TimeFormat.forLength(duration)
        binding.nutTime.text = resources.getString(
            R.string.nut_time_format,
            format.format(Date(player.currentPosition)),
            format.format(Date(duration))
        )
        binding.nutSeekBar.apply {
            isEnabled = duration > 0
            if (duration > 0) {
                val played = (player.currentPosition * 100 / duration).toInt()
                background?.percentage = (player.bufferedPosition * 100 / duration).toInt()
                progressDrawable?.percentage = played
                if (!seeking) progress = played
            }
            invalidate()
        }
    }

    private fun showState(state: PlayerState) {
        binding.nutLoader.setShouldBeVisible(state == PlayerState.BUFFERING)
        binding.nutCenterButton.setImageResource(
            if (state == PlayerState.PLAYING) R.drawable.nut_ic_pause else R.drawable.nut_ic_play
        )
    }

    private fun seekBy(delta: Long) {
        nutPlayer.seekTo((nutPlayer.currentPosition + delta).coerceIn(0, nutPlayer.duration))
    }

    private fun show() {
        shown = true
        showWithAlphaAnimation()
        pluginEventManager.notify(ControlPanelShow)
    }

    private fun hide() {
        shown = false
        hideWithAlphaAnimation()
        pluginEventManager.notify(ControlPanelHide)
    }

    private companion object {
        /** How far rewind and forward move, in ms */
        const val SEEK_STEP_MS = 10_000L
    }
}

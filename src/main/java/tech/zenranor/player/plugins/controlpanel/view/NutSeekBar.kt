/*
 * Seek bar that sits between the platform and the caller's change listener. It forwards events
 * only while enabled and ends an open drag when the bar is disabled mid-touch.
 * setOnSeekBarChangeListener keeps the caller's listener and registers this object instead, so
 * every event passes the enabled and tracking checks first.
 */
package tech.zenranor.player.plugins.controlpanel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

class NutSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private var tracking = false
    /**
     * Mirrors the enabled state for the callbacks below; it only changes through setEnabled.
     */
    private var enabled = false
    private var listener: SeekBar.OnSeekBarChangeListener? = null

    /**
     * Returns null when the background is not a BufferedSeekBarDrawable.
     */
    override fun getBackground(): BufferedSeekBarDrawable? {
        return super.getBackground() as? BufferedSeekBarDrawable
    }

    override fun getProgressDrawable(): ProgressSeekBarDrawable? {
        return super.getProgressDrawable() as? ProgressSeekBarDrawable
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // Disabling during a drag sends a stop event, so the listener is not left waiting for one.
        if (!enabled && tracking && listener != null) {
            onStopTrackingTouch(this)
        }
        super.setEnabled(enabled)
    }

    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        listener = l
        super.setOnSeekBarChangeListener(this)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (enabled) {
            listener?.onProgressChanged(seekBar, progress, fromUser)
        } else if (tracking) {
            onStopTrackingTouch(seekBar)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (enabled) {
            tracking = true
            listener?.onStartTrackingTouch(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        tracking = false
        listener?.onStopTrackingTouch(seekBar)
    }

}

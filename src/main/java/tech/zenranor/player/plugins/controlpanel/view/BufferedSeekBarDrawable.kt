/*
 * Draws a full-width track behind the filled bar that the parent drawable paints. The track shares
 * the parent's color at half its alpha, and the drawable redraws itself when the percentage
 * changes.
 */
package tech.zenranor.player.plugins.controlpanel.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect

import kotlin.properties.Delegates

class BufferedSeekBarDrawable(
    color: Int,
    tintHeight: Int
) : ProgressSeekBarDrawable(color, tintHeight) {

    private val trackPaint = Paint().apply {
        this.color = color
    }

    /**
     * Invalidates only on a real change, so assigning the same value again causes no redraw.
     */
    override var percentage: Int by Delegates.observable(0) { _, o, n ->
        if (n != o) invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val center = bounds.height() / 2f
        val halfTint = tintHeight / 2f
        val width = bounds.width()

        // The track spans the whole width and is centered vertically at tintHeight pixels tall.
        // The parent's call below then paints the filled part over it.
        canvas.drawRect(
            Rect(
                0,
                (center - halfTint).toInt(),
                width,
                (halfTint + center).toInt()
            ), trackPaint
        )

        super.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        // Halving keeps the track fainter than the progress: alpha 255 gives the track 127.
        trackPaint.alpha = alpha / 2
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        super.setColorFilter(colorFilter)
        trackPaint.colorFilter = colorFilter
    }
}

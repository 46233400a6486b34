/*
 * Drawable that paints a horizontal bar filling a percentage of its bounds' width. The bar is
 * centered vertically at a fixed thickness, and alpha and color filter go to its single paint.
 */
package tech.zenranor.player.plugins.controlpanel.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

open class ProgressSeekBarDrawable(color: Int, protected val tintHeight: Int) : Drawable() {

    private val paint = Paint().apply {
        this.color = color
    }

    /**
     * Read as a 0 to 100 share of the width. Assigning it here does not invalidate, so a subclass
     * or caller must trigger the redraw.
     */
    open var percentage = 0

    override fun draw(canvas: Canvas) {
        // Zero draws nothing at all.
        if (percentage == 0) return

        // Integer math: 37 percent of a 300-pixel width gives 111 pixels.
        val width = percentage * bounds.width() / 100
        val center = bounds.height() / 2f
        val halfTint = tintHeight / 2f

        canvas.drawRect(
            Rect(
                0,
                (center - halfTint).toInt(),
                width,
                (halfTint + center).toInt()
            ), paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    /**
     * Always reported as translucent, since alpha can change and the bar leaves part of its bounds
     * uncovered.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

}

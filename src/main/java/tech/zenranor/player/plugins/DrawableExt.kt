/*
 * Tints the drawable with one color using source-atop blending, so only its opaque pixels take the
 * color.
 */
package tech.zenranor.player.plugins

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build

/**
 * Simple extension for recoloring drawable
 *
 * @param color Color
 */
fun Drawable.color(color: Int) {
    // BlendModeColorFilter exists only from API 29, so older devices use the deprecated PorterDuff
    // overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

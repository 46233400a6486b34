package tech.zenranor.player.plugins

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import tech.zenranor.player.plugins.controlpanel.view.BufferedSeekBarDrawable
import tech.zenranor.player.plugins.controlpanel.view.ProgressSeekBarDrawable

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawablesTest {

    /** Draws [drawable] on a 100 x 10 bitmap and reads the pixels at x = 25 and x = 75 */
    private fun pixels(drawable: Drawable): List<Int> {
        val bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 100, 10)
        drawable.draw(Canvas(bitmap))
        return listOf(bitmap.getPixel(25, 5), bitmap.getPixel(75, 5))
    }

    @Test
    fun seekBarDrawablesDrawPlayedAndBufferedPartsOverTrack() {
        val played = ProgressSeekBarDrawable(Color.RED, 4).apply { percentage = 50 }
        assertEquals(listOf(Color.RED, Color.TRANSPARENT), pixels(played))

        val buffered = BufferedSeekBarDrawable(Color.WHITE, 4).apply {
            alpha = 255
            percentage = 50
        }
        val (bufferedPart, track) = pixels(buffered)
        assertEquals(Color.WHITE, bufferedPart)
        assertEquals(127, Color.alpha(track))
    }

    @Test
    fun colorTintsDrawable() {
        val drawable = ColorDrawable(Color.WHITE).apply { color(Color.BLUE) }

        assertEquals(listOf(Color.BLUE, Color.BLUE), pixels(drawable))
    }
}

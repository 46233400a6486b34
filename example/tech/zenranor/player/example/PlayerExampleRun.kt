/*
 * Runs the example activity under Robolectric with native graphics and sets a buffered position
 * before starting playback. It then advances the main looper three seconds, draws the window's
 * decor view into a bitmap and saves it as a PNG.
 */
package tech.zenranor.player.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts [PlayerExampleActivity] at a phone's size, plays a few seconds and writes what it shows to
 * `target/player-example.png`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlayerExampleRun {

    @Test
    fun run() {
        val activity = Robolectric.buildActivity(PlayerExampleActivity::class.java).setup().get()
        activity.player.bufferedPosition = 60_000L
        activity.player.play()
        // Moves the main looper clock ahead three seconds, running whatever tasks were posted for
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val screen = activity.window.decorView
        // With the w360dp-h640dp-xhdpi qualifiers, the decor view fills a 720 by 1280 pixel
        // screen, and the bitmap takes that size.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/player-example.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Player example: ${file.absolutePath}")
    }
}

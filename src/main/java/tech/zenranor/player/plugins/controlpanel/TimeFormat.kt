/*
 * Picks a UTC date formatter by media length, so durations under an hour show minutes and seconds
 * and longer ones add hours.
 */
package tech.zenranor.player.plugins.controlpanel

import android.text.format.DateUtils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import tech.zenranor.nutplayer.utils.unsafeLazy

object TimeFormat {

    private val hhmmssFormat = unsafeLazy { createFormat("HH:mm:ss") }
    private val mmssFormat = unsafeLazy { createFormat("mm:ss") }
    private val hmsFormat = unsafeLazy { createFormat("H:mm:ss") }

    @Suppress("SpellCheckingInspection")
    private fun createFormat(pattern: String): SimpleDateFormat {
        return SimpleDateFormat(pattern, Locale.US).apply {
            // UTC stops the device's time zone offset from shifting a duration given in
            // milliseconds.
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    fun forLength(time: Long): DateFormat {
        return when {
            // Example: 59 minutes gives mm:ss, 2 hours gives H:mm:ss, and 10 hours or more, or any
            // negative time, falls through to HH:mm:ss.
            time in 0..<DateUtils.HOUR_IN_MILLIS ->
                mmssFormat.value
            time in DateUtils.HOUR_IN_MILLIS..<DateUtils.HOUR_IN_MILLIS * 10 ->
                hmsFormat.value
            else ->
                hhmmssFormat.value
        }
    }

}

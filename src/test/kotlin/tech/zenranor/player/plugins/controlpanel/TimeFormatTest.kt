package tech.zenranor.player.plugins.controlpanel

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatTest {

    private fun format(length: Long) = TimeFormat.forLength(length).format(Date(length))

    @Test
    fun switchesAtOneHourAndAtTenHours() {
        assertEquals("59:59", format(3_599_000L))
        assertEquals("1:00:00", format(3_600_000L))
        assertEquals("9:59:59", format(35_999_000L))
        assertEquals("10:00:00", format(36_000_000L))
    }
}

/*
 * Checks the JSON converter helpers and the course date formatter as plain JVM tests, without
 * Robolectric.
 */
package ucux.lib

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ucux.lib.converter.toJson
import ucux.lib.converter.toObject
import ucux.lib.converter.toObjectList
import ucux.lib.util.DateFormater
import java.util.Calendar
import java.util.Date

class LibTest {

    /**
     * The capitalised property names match the app's entity style, and the JSON round trip must
     * keep them.
     */
    class Item {
        var Name: String? = null
        var Count: Int = 0
    }

    @Test
    fun jsonRoundTripsAndEmptyOrBrokenTextGivesNull() {
        val item = Item().apply { Name = "a"; Count = 2 }
        val back = item.toJson().toObject(Item::class.java)!!
        assertEquals("a", back.Name)
        assertEquals(2, back.Count)
        // Int::class.javaObjectType is java.lang.Integer; the primitive Int::class.java cannot
        // describe a list element.
        assertEquals(listOf(1, 2), "[1,2]".toObjectList(Int::class.javaObjectType))
        assertEquals("", null.toJson())
        assertNull("".toObject(Item::class.java))
        assertNull("{broken".toObject(Item::class.java))
    }

    @Test
    fun courseDatesAreFriendly() {
        // Each date is counted back from the current time, and each expected text is formatted
        // from that same date.
        fun ago(field: Int, n: Int): Date = Calendar.getInstance().apply { add(field, -n) }.time
        assertEquals("-", DateFormater.toCourseDisplayDate(null))
        assertEquals("刚刚", DateFormater.toCourseDisplayDate(ago(Calendar.MINUTE, 5)))
        val yesterday = ago(Calendar.DAY_OF_YEAR, 1)
        assertEquals(DateFormater.toString(yesterday, "昨天 HH:mm"), DateFormater.toCourseDisplayDate(yesterday))
        val lastYear = ago(Calendar.YEAR, 1)
        assertEquals(DateFormater.toString(lastYear, "yyyy-MM-dd HH:mm"), DateFormater.toCourseDisplayDate(lastYear))
    }
}

// Stand-in for the maker's halo stdlib (not served): date formatting helpers.
package halo.stdlib.kotlin.util

import java.text.SimpleDateFormat
import java.util.*

/** The earliest date the app shows; older (or default) dates count as unset. */
val MIN_DATE: Date = GregorianCalendar(1900, Calendar.JANUARY, 1).time

fun Date?.format(pattern: String): String =
        if (this == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Date?.getUtcString(): String {
    if (this == null) return ""
    val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    f.timeZone = TimeZone.getTimeZone("UTC")
    return f.format(this)
}

/** 刚刚 within a minute, then minutes and hours ago, 昨天, then the date. */
fun Date?.friendlyString(): String {
    if (this == null || before(MIN_DATE)) return ""
    val diff = System.currentTimeMillis() - time
    val now = Calendar.getInstance()
    val then = Calendar.getInstance().apply { time = this@friendlyString }
    val sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
    val dayGap = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
    return when {
        diff in 0 until 60_000 -> "刚刚"
        diff in 0 until 3_600_000 -> "${diff / 60_000}分钟前"
        sameYear && dayGap == 0 -> format("HH:mm")
        sameYear && dayGap == 1 -> format("昨天 HH:mm")
        sameYear -> format("MM-dd HH:mm")
        else -> format("yyyy-MM-dd")
    }
}

@JvmName("friendlyStringOf")
fun friendlyString(date: Date?): String = date.friendlyString()

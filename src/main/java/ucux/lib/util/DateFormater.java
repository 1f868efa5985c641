/*
 * Formats Date values as strings. Pattern, friendly and UTC output go through Util_dateKt, while
 * toCourseDisplayDate builds a Chinese relative label from the current clock.
 */
package ucux.lib.util;

import halo.stdlib.kotlin.util.Util_dateKt;

import java.util.Calendar;
import java.util.Date;

public class DateFormater {

	/**
	 * Pattern with no separators, giving 14 digits from year down to second.
	 */
	public static final String FORMATER_CONTINUOUS_24H = "yyyyMMddHHmmss";

	// Format date to string
	public static String toString(Date date, String formate) {
		return Util_dateKt.format(date, formate);
	}

	public static String toFriendlyString(Date date) {
		return Util_dateKt.friendlyString(date);
	}

	public static String toTZoneString(Date date) {
		return Util_dateKt.getUtcString(date);
	}

	public static String toYMDString(Date date) {
		return toString(date, "yyyy-MM-dd");
	}

    /**
     * Null dates, and dates before Util_dateKt's MIN_DATE, give "-". A gap under ten minutes shows
     * 刚刚, and because the gap is absolute this also holds for dates slightly in the future.
     */
    public static String toCourseDisplayDate(Date date) {
        if (date == null || date.before(Util_dateKt.getMIN_DATE()))
            return "-";

        Calendar nowC = Calendar.getInstance();
        nowC.setTime(new Date());
        Calendar dateC = Calendar.getInstance();
        dateC.setTime(date);

        String result;
        long nowTime = nowC.getTimeInMillis();
        long dateTime = dateC.getTimeInMillis();
        long diff = Math.abs(nowTime - dateTime);
        long tenMinutesMillis = 10 * 60 * 1000;
        if (diff < tenMinutesMillis) {
            result = "刚刚"; // 10分钟内显示刚刚
        } else {
            // Across years the whole-day count goes up by one: 30 hours back over a year boundary
            // gives 1, then 2, so the label is 前天 HH:mm. Within one year, days is the day-of-year
            // gap, so any time yesterday gives 1. A later date in the same year gives a negative
            // value and falls through to MM-dd HH:mm.
            long days = diff / (1000 * 60 * 60 * 24);
            if (nowC.get(Calendar.YEAR) == dateC.get(Calendar.YEAR))
                days = nowC.get(Calendar.DAY_OF_YEAR) - dateC.get(Calendar.DAY_OF_YEAR);
            else
                ++days;
            if (days == 0) {
                result = toString(date, "今天 HH:mm");
            } else if (days == 1) {
                result = toString(date, "昨天 HH:mm");
            } else if (days == 2) {
                result = toString(date, "前天 HH:mm");
            } else {
                if (nowC.get(Calendar.YEAR) != dateC.get(Calendar.YEAR)) {
                    result = toString(date, "yyyy-MM-dd HH:mm");
                } else {
                    result = toString(date, "MM-dd HH:mm");
                }
            }
        }
        return result;
    }

}

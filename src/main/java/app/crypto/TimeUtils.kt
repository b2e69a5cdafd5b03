/*
 * Converts millisecond timestamps into dates, formatted date strings, and countdown or duration
 * text with Chinese unit suffixes. The duration functions all split time the same way:
 * integer-divide to whole seconds, then take whole hours, and optionally split those into days and
 * leftover hours. No state is shared, and each call builds its own SimpleDateFormat.
 */
package app.crypto

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    fun toDate(timestamp: Long): Date = Calendar.getInstance().apply {
        timeInMillis = timestamp
    }.time

    /**
     * No Locale is passed, so this and the month and year formatters use the default locale and
     * the default time zone.
     */
    fun formatDateTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time))

    fun formatMonth(time: Long): String = SimpleDateFormat("MM").format(Date(time))

    fun formatYear(time: Long): String = SimpleDateFormat("yyyy").format(Date(time))

    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        val date1 = toDate(timestamp1)
        val date2 = toDate(timestamp2)
        // Compares calendar dates in the default time zone, so 23:59 and 00:01 of the next day
        // give false even though they are two minutes apart.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(date1) == format.format(date2)
    }

    fun formatCountdown(millisUntilFinished: Long): String {
        // Integer division drops the sub-second remainder, so 1999 ms counts as 1 s.
        val time = millisUntilFinished / 1000
        
        val hours = time / 3600
        val day = hours / 24
        val hour = hours % 24
        val minute = (time / 60 % 60)
        val second = time % 60
        // The day prefix appears only from 24 hours up, for example 90061000 ms becomes 90061 s,
        // which is 25 hours, giving 1 day, 1 hour, 1 minute and 1 second, or "1天01:01:01".
        val dayString = if (day > 0) "${day}天" else ""
        val hourString = if (hour < 10) "0$hour" else "$hour"
        val minuteString = if (minute < 10) "0$minute" else "$minute"
        val secondString = if (second < 10) "0$second" else "$second"
        return "$dayString$hourString:$minuteString:$secondString"
    }

    fun splitTime(millisUntilFinished: Long): OPTime {
        val time = millisUntilFinished / 1000
        // Hours are not wrapped at 24, so 90061000 ms gives "25", and the raw hour count is passed
        // as the last argument.
        val hours = time / 3600
        val minute = (time / 60 % 60)
        val second = time % 60
        return OPTime(
            if (hours < 10) "0$hours" else hours.toString(),
            if (minute < 10) "0$minute" else minute.toString(),
            if (second < 10) "0$second" else second.toString(),
            hours)
    }

    fun formatDurationCn(millisUntilFinished: Long): String {
        var duration = ""
        val time = millisUntilFinished / 1000
        val hours = time / 3600
        val day = hours / 24
        val hour = hours % 24
        val minute = (time / 60 % 60)
        val second = time % 60
        if (day > 0) duration += day.toString() + "天"
        if (hour > 0) duration += hour.toString() + "小时"
        if (minute > 0) duration += minute.toString() + "分"
        // Seconds count as "1分" only when the minute field is zero, so 3605000 ms gives "1小时1分"
        // and 59000 ms gives "1分". When minutes are nonzero, leftover seconds are dropped, and
        // zero input gives an empty string.
        if (minute == 0L && second > 0) duration += "1分"
        return duration
    }

    fun formatHoursMinutes(millisUntilFinished: Long): String {
        var duration = ""
        val time = millisUntilFinished / 1000
        // Same rules as formatDurationCn, but hours are not split into days, so 25 hours shows as
        // "25小时".
        val hours = time / 3600
        val minute = (time / 60 % 60)
        val second = time % 60
        if (hours > 0) duration += hours.toString() + "小时"
        if (minute > 0) duration += minute.toString() + "分"
        if (minute == 0L && second > 0) duration += "1分"
        return duration
    }

    fun formatFullDuration(millisUntilFinished: Long): String {
        var duration = ""
        val time = millisUntilFinished / 1000
        val hours = time / 3600
        val day = hours / 24
        val hour = hours % 24
        val minute = (time / 60 % 60)
        val second = time % 60
        // Every nonzero unit is appended in order from days to seconds, and zero input returns an
        // empty string.
        if (day > 0) duration += day.toString() + "天"
        if (hour > 0) duration += hour.toString() + "小时"
        if (minute > 0) duration += minute.toString() + "分"
        if (second > 0) duration += second.toString() + "秒"

        return duration

    }
}

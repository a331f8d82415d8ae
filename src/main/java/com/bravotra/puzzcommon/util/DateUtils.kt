/*
 * Formats dates as yyyy-MM-dd in the default locale and maps such a date string to a weekday name,
 * creating a new SimpleDateFormat on each call.
 */
package com.bravotra.puzzcommon.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils {
    companion object DateHelper {
        fun getToday(): String {
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(
                Date()
            )
        }

        fun formatDate(timeInMillis: Long): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            return sdf.format(Date(timeInMillis))
        }

        fun getWeekdayName(date: String): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val weekdays = arrayOf(
                "星期日",
                "星期一",
                "星期二",
                "星期三",
                "星期四",
                "星期五",
                "星期六"
            )
            val calendar = Calendar.getInstance()
            try {
                calendar.setTime(sdf.parse(date))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // array; a Monday gives 2 - 1 = 1. If parsing failed, the calendar still holds the
            // current time, so today's weekday is returned.
            var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (dayOfWeek < 0) dayOfWeek = 0
            return weekdays[dayOfWeek]
        }
    }
}

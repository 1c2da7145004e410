package com.obvenix.app.core

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Local-time date helpers; texts use English month names so their length stays fixed. */
object DateUtil {

    /** One day in milliseconds. */
    const val DAY = 24 * 60 * 60 * 1000L

    private fun midnight(ms: Long): Calendar = Calendar.getInstance().apply {
        timeInMillis = ms
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** Local midnight [n] days back (negative = ahead); 0 is the start of today. */
    fun daysAgo(n: Int): Long =
        midnight(System.currentTimeMillis()).apply { add(Calendar.DAY_OF_YEAR, -n) }.timeInMillis

    /** Local midnight of the first day of the current month. */
    fun startOfMonth(): Long =
        midnight(System.currentTimeMillis()).apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis

    /** "16 Dec 2026"; the first 6 characters are the day label "16 Dec". */
    fun formatDate(ms: Long): String = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(ms))

    /** "16 Dec 2026 14:05". */
    fun formatDateTime(ms: Long): String = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(Date(ms))

    /** "2026-12-16", the key attendance rows are stored under. */
    fun dateKey(ms: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))

    /** Calendar days from today: "today", "tomorrow", "in 3 days", "yesterday", "3 days ago". */
    fun relative(ms: Long): String {
        val days = Math.round((midnight(ms).timeInMillis - daysAgo(0)).toDouble() / DAY).toInt()
        return when {
            days == 0 -> "today"
            days == 1 -> "tomorrow"
            days == -1 -> "yesterday"
            days > 1 -> "in $days days"
            else -> "${-days} days ago"
        }
    }
}

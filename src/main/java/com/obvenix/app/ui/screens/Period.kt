package com.obvenix.app.ui.screens

import com.obvenix.app.core.DateUtil

/** Month-to-date / week / today / all-time — the dashboard period chips. */
enum class Period(val key: String, val since: () -> Long) {
    Today("dash.period.today", { DateUtil.daysAgo(0) }),
    /**
     * Week starts six days back; DateUtil.daysAgo decides whether today makes that a seven-day
     * window.
     */
    Week("dash.period.week",   { DateUtil.daysAgo(6) }),
    Month("dash.period.month", { DateUtil.startOfMonth() }),
    /**
     * All uses 0L, so any timestamp from the epoch onward falls within the period.
     */
    All("dash.period.all",     { 0L })
}

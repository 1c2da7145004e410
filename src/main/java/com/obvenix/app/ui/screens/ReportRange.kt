package com.obvenix.app.ui.screens

/** Reports: which time range to browse. */
enum class ReportRange(val key: String) { ALL("rep.allTime"), MONTH("rep.thisMonth"), WEEK("rep.last7") }

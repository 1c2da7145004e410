package com.obvenix.app.ui.screens

/** Reports: which time range to browse. */
enum class RRange(val key: String) { ALL("rep.allTime"), MONTH("rep.thisMonth"), WEEK("rep.last7") }

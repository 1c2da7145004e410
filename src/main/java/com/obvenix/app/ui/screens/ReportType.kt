package com.obvenix.app.ui.screens

/** Reports: which document to produce. */
enum class ReportType(val key: String) {
    /**
     * Adding an entry adds another document type selection.
     */
    FULL("rep.full"), SALES("rep.sales"), EXP("rep.exp"), INC("rep.inc"), STOCK("rep.stock"), STAFF("rep.staff")
}

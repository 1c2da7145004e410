package com.obvenix.app.ui.screens

/** Default content type for staff list items: always null. */
object StaffScreenNullContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}

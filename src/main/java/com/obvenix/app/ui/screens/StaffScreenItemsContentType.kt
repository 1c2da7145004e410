package com.obvenix.app.ui.screens

/** Maps a list index to the content type of the item at that index. */
class StaffScreenItemsContentType(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>,
) : (Int) -> Any? {
    /**
     * The index must lie within items, or List indexing throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}

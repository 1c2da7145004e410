package com.obvenix.app.ui.screens

/** Maps a list index to the key of the item at that index. */
class StaffScreenItemsKey(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>,
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException, as List indexing does.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}

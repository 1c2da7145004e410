package com.obvenix.app.ui.screens

import com.obvenix.app.data.StockItemEntity

// Maps a list index to the key of the item at that index.
class StockItemKeyAt(
  private val key: Function1<StockItemEntity, Any?>,
  private val items: List<StockItemEntity>,
) : Function1<Int, Any?> {
  /**
   * Index must be valid for items; otherwise list access throws.
   */
  override fun invoke(index: Int): Any? = key(items[index])
}

package com.obvenix.app.ui.screens

import com.obvenix.app.data.StockItemEntity

// Maps a list index to the content type of the item at that index.
class StockItemContentTypeAt(
  private val contentType: Function1<StockItemEntity, Any?>,
  private val items: List<StockItemEntity>,
) : Function1<Int, Any?> {
  /**
   * Index must fall within items, since list access throws otherwise.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}

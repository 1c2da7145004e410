package com.obvenix.app.ui.screens

import com.obvenix.app.data.StockItemEntity

// Default content type for list items: none.
object StockItemNoContentType : Function1<StockItemEntity, Nothing?> {
  /**
   * Returning null for every item puts all rows in one shared content type.
   */
  override fun invoke(item: StockItemEntity): Nothing? = null
}

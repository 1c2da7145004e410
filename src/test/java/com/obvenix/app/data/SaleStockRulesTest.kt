/*
 * Builds a fresh in-memory Room database for each test instance, wires a Repository over all its
 * DAOs and checks the sale and stock rules against real queries. The first test follows a sale
 * from stock through units removed, income mirroring, payments and deletion; the second follows
 * stock movements to the low-stock notification.
 */
package com.obvenix.app.data

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Repository's sale and stock rules through the real Room database. */
@RunWith(AndroidJUnit4::class)
class SaleStockRulesTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val repo = Repository(db.managerDao(), db.stockDao(), db.expenseDao(), db.incomeDao(), db.staffDao(), db.saleDao(), db.notificationDao())
    private val owner = "+243800000001"

    @After fun close() = db.close()

    private suspend fun item(id: Long) = db.stockDao().item(id)!!
    private suspend fun incomes() = repo.incomes(owner).first().map { it.linkedSaleId to it.amount }
    /**
     * Sorting by type, then by quantity, keeps the comparisons independent of the order the DAO
     * returns rows in.
     */
    private suspend fun movements(id: Long) = repo.movementsForItem(id).first().map { it.type to it.quantity }.sortedWith(compareBy({ it.first }, { it.second }))

    @Test
    fun salesMoveStockByUnitsAndMirrorThePaidAmountCappedAtTheTotal() = runBlocking {
        val itemId = repo.addStockItem(StockItemEntity(ownerPhone = owner, name = "Juice", unitsPerBox = 12, quantity = 100, lowStockThreshold = 0))
        val a = repo.addSale(SaleEntity(ownerPhone = owner, customerName = "A", itemId = itemId, boxes = 3, total = 100, amountPaid = 80, status = "PARTIAL"))
        // 3 boxes x 12 units gives 36 units out: 100 - 36 = 64, after the opening IN 100 that
        // addStockItem logs.
        assertEquals(64L, item(itemId).quantity)
        assertEquals(listOf("IN" to 100L, "OUT" to 36L), movements(itemId))
        assertEquals(listOf(a to 80L), incomes())

        // Paid 80 of 100 plus 50 gives 100, PAID; the same income row follows.
        repo.recordSalePayment(repo.saleById(a)!!, 50)
        // 80 + 50 = 130 is capped at the total of 100, which makes the status PAID.
        assertEquals(100L to "PAID", repo.saleById(a)!!.let { it.amountPaid to it.status })
        assertEquals(listOf(a to 100L), incomes())

        // A typed product leaves stock alone and has no income until a payment makes it PARTIAL.
        val b = repo.addSale(SaleEntity(ownerPhone = owner, customerName = "B", productName = "Other", boxes = 2, total = 100))
        // With no itemId the stock stays at 64, and the unpaid sale adds no income row.
        assertEquals(64L, item(itemId).quantity)
        assertEquals(listOf(a to 100L), incomes())
        repo.recordSalePayment(repo.saleById(b)!!, 30)
        assertEquals(30L to "PARTIAL", repo.saleById(b)!!.let { it.amountPaid to it.status })
        assertEquals(setOf(a to 100L, b to 30L), incomes().toSet())

        // An edit back to nothing paid drops its row; deleting a sale drops its row.
        repo.updateSale(repo.saleById(b)!!.copy(amountPaid = 0, status = "UNPAID"))
        repo.deleteSale(repo.saleById(a)!!)
        assertEquals(emptyList<Pair<Long?, Long>>(), incomes())
    }

    @Test
    fun movementsChangeTheQuantityAndAlertAtTheThreshold() = runBlocking {
        // A zero opening quantity logs no IN movement.
        val empty = repo.addStockItem(StockItemEntity(ownerPhone = owner, name = "Empty", quantity = 0))
        assertEquals(emptyList<Pair<String, Long>>(), movements(empty))

        val id = repo.addStockItem(StockItemEntity(ownerPhone = owner, name = "Honey", unit = "Litre", quantity = 10, lowStockThreshold = 5))
        repo.addMovement(item(id), "IN", 4, "Purchase")
        assertEquals(14L, item(id).quantity)
        repo.addMovement(item(id), "OUT", 8, "Used")
        assertEquals(6L, item(id).quantity)
        // 6 left is still above the threshold of 5, so no notification is raised yet.
        assertEquals(0, repo.notifications(owner).first().size)
        repo.addMovement(item(id), "OUT", 1, "Used")
        assertEquals(listOf("IN" to 4L, "IN" to 10L, "OUT" to 1L, "OUT" to 8L), movements(id))
        // The OUT 1 brings the quantity to 5, equal to the threshold, and raises exactly one Low
        // stock notification.
        assertEquals(listOf("Low stock" to "Honey is low (5 Litre left)"), repo.notifications(owner).first().map { it.title to it.message })
    }
}

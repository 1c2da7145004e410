/*
 * Central data access over seven DAOs; most methods pass a call straight to one DAO, while the
 * stock, sale and alert methods chain several writes. A sale is inserted first, then its linked
 * stock item gets an OUT movement, the collected amount is mirrored into one linked income row,
 * and a debt alert may be raised. Each write is a separate DAO call made in that order. Alerts are
 * deduplicated by checking for an unread notification with the same owner, type and exact message
 * before inserting.
 */
package com.obvenix.app.data

import com.obvenix.app.core.DateUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * Single source of truth for the app. Keeps stock movements, sale-driven
 * income and alerts consistent inside the database layer.
 */
@Singleton
class Repository @Inject constructor(
    private val managerDao: ManagerDao,
    private val stockDao: StockDao,
    private val expenseDao: ExpenseDao,
    private val incomeDao: IncomeDao,
    private val staffDao: StaffDao,
    private val saleDao: SaleDao,
    private val notificationDao: NotificationDao
) {
    // ---- Manager ----
    suspend fun manager(phone: String) = managerDao.byPhone(phone)
    fun managerFlow(phone: String) = managerDao.byPhoneFlow(phone)
    suspend fun upsertManager(m: ManagerEntity) = managerDao.upsert(m)
    suspend fun updateManager(m: ManagerEntity) = managerDao.update(m)

    // ---- Stock ----
    fun stockItems(owner: String) = stockDao.items(owner)
    fun stockMovements(owner: String) = stockDao.movements(owner)
    fun movementsForItem(itemId: Long) = stockDao.movementsForItem(itemId)

    /**
     * The row id returned by the insert becomes the movement's itemId, so the item must be
     * inserted first. A quantity of zero or less logs no opening movement; a quantity of 50 logs
     * one IN movement of 50.
     */
    suspend fun addStockItem(item: StockItemEntity): Long {
        val id = stockDao.insert(item)
        if (item.quantity > 0) {
            stockDao.insertMovement(
                StockMovementEntity(
                    ownerPhone = item.ownerPhone, itemId = id, type = "IN",
                    reason = "Opening stock", quantity = item.quantity
                )
            )
        }
        return id
    }

    /**
     * Only refreshes updatedAt; unlike addMovement, no movement is logged and no low-stock check
     * runs.
     */
    suspend fun updateStockItem(item: StockItemEntity) =
        stockDao.update(item.copy(updatedAt = System.currentTimeMillis()))

    suspend fun deleteStockItem(item: StockItemEntity) = stockDao.delete(item)

    /** Add (IN) or remove (OUT) stock and log a movement. */
    suspend fun addMovement(item: StockItemEntity, type: String, qty: Long, reason: String, note: String = "") {
        // The new quantity is computed from the passed item rather than reread, so the caller must
        // pass the current row. Any type other than "IN" subtracts: quantity 10 with OUT 4 gives
        // 6.
        stockDao.insertMovement(
            StockMovementEntity(
                ownerPhone = item.ownerPhone, itemId = item.id, type = type,
                reason = reason, quantity = qty, note = note
            )
        )
        val newQty = if (type == "IN") item.quantity + qty else item.quantity - qty
        stockDao.update(item.copy(quantity = newQty, updatedAt = System.currentTimeMillis()))
        // The check gets the copy holding the new quantity, not the stale item.
        maybeLowStockNotification(item.copy(quantity = newQty))
    }

    private suspend fun maybeLowStockNotification(item: StockItemEntity) {
        // The comparison is inclusive: with a threshold of 5, a quantity of exactly 5 already
        // alerts.
        if (item.quantity <= item.lowStockThreshold) {
            val msg = "${item.name} is low (${item.quantity} ${item.unit} left)"
            // The message embeds the current quantity, so each new low level yields a separate
            // alert, while a repeat at the same level is skipped while unread.
            if (notificationDao.existsUnread(item.ownerPhone, "LOW_STOCK", msg) == 0)
                notificationDao.insert(NotificationEntity(ownerPhone = item.ownerPhone, type = "LOW_STOCK", title = "Low stock", message = msg))
        }
    }

    // ---- Expenses ----
    fun expenses(owner: String) = expenseDao.all(owner)
    suspend fun addExpense(e: ExpenseEntity) = expenseDao.insert(e)
    suspend fun updateExpense(e: ExpenseEntity) = expenseDao.update(e)
    suspend fun deleteExpense(e: ExpenseEntity) = expenseDao.delete(e)

    // ---- Income ----
    fun incomes(owner: String) = incomeDao.all(owner)
    suspend fun addIncome(i: IncomeEntity) = incomeDao.insert(i)
    suspend fun updateIncome(i: IncomeEntity) = incomeDao.update(i)
    suspend fun deleteIncome(i: IncomeEntity) = incomeDao.delete(i)

    // ---- Staff ----
    fun staff(owner: String) = staffDao.all(owner)
    suspend fun staffById(id: Long) = staffDao.byId(id)
    suspend fun addStaff(s: StaffEntity) = staffDao.insert(s)
    suspend fun updateStaff(s: StaffEntity) = staffDao.update(s)
    suspend fun deleteStaff(s: StaffEntity) = staffDao.delete(s)

    fun attendance(owner: String) = staffDao.attendance(owner)
    // One row per member and day: marking a day again replaces its earlier status.
    suspend fun setAttendance(a: AttendanceEntity) =
        staffDao.setAttendance(a.copy(id = staffDao.attendanceFor(a.staffId, a.dateKey)?.id ?: a.id))
    suspend fun attendanceFor(staffId: Long, dateKey: String) =
        staffDao.attendanceFor(staffId, dateKey)

    fun staffPayments(owner: String) = staffDao.payments(owner)
    suspend fun addStaffPayment(p: StaffPaymentEntity) = staffDao.insertPayment(p)
    suspend fun deleteStaffPayment(p: StaffPaymentEntity) = staffDao.deletePayment(p)

    // ---- Sales ----
    fun sales(owner: String) = saleDao.all(owner)
    suspend fun saleById(id: Long) = saleDao.byId(id)

    /** Save a sale, decrement stock and mirror the collected amount into income. */
    suspend fun addSale(sale: SaleEntity): Long {
        // The inserted id is kept because the passed sale may not carry one yet, and the income
        // link needs the real id.
        val id = saleDao.insert(sale)
        // No stock change happens when itemId is null or the lookup finds no item.
        val item = sale.itemId?.let { stockDao.item(it) }
        // Units removed are boxes times unitsPerBox: 3 boxes at 12 per box log an OUT of 36.
        item?.let { addMovement(it, "OUT", sale.boxes * it.unitsPerBox, "Sale", "Sold to ${sale.customerName}") }
        syncSaleIncome(sale.copy(id = id))
        maybeDebtNotification(sale.copy(id = id))
        return id
    }

    /**
     * Editing a sale re-syncs income and alerts but leaves stock untouched.
     */
    suspend fun updateSale(sale: SaleEntity) {
        saleDao.update(sale)
        syncSaleIncome(sale)
        maybeDebtNotification(sale)
    }

    suspend fun deleteSale(sale: SaleEntity) {
        // The linked income row is removed before the sale, so no income keeps pointing at a
        // missing sale id.
        incomeDao.deleteForSale(sale.id)
        saleDao.delete(sale)
    }

    /** Record a payment against a sale (reduces outstanding debt). */
    suspend fun recordSalePayment(sale: SaleEntity, amount: Long) {
        // Payment is capped at the total: total 1000, paid 700, payment 500 gives 1000 and status
        // PAID. A total of 0 with nothing paid also counts as PAID, since 0 >= 0.
        val newPaid = (sale.amountPaid + amount).coerceAtMost(sale.total)
        val status = when {
            newPaid >= sale.total -> "PAID"
            newPaid > 0 -> "PARTIAL"
            else -> "UNPAID"
        }
        updateSale(sale.copy(amountPaid = newPaid, status = status))
    }

    private suspend fun syncSaleIncome(sale: SaleEntity) {
        // Zero paid removes any linked income; a positive amount inserts a row or overwrites the
        // existing one by reusing its id, so each sale has at most one income row from this path.
        val existing = incomeDao.forSale(sale.id)
        if (sale.amountPaid > 0) {
            val income = IncomeEntity(
                id = existing?.id ?: 0,
                ownerPhone = sale.ownerPhone,
                source = "Sale - ${sale.customerName}",
                category = "Sales",
                amount = sale.amountPaid,
                currencyCode = sale.currencyCode,
                paymentMethod = sale.paymentMethod,
                note = sale.productName.ifBlank { sale.category },
                linkedSaleId = sale.id,
                date = sale.date
            )
            if (existing == null) incomeDao.insert(income) else incomeDao.update(income)
        } else if (existing != null) {
            incomeDao.deleteForSale(sale.id)
        }
    }

    private suspend fun maybeDebtNotification(sale: SaleEntity) {
        // Sales without a due date never raise a debt alert.
        val due = sale.dueDate ?: return
        // Skips paid sales and those due after the moment returned by DateUtil.daysAgo(-2).
        if (sale.status == "PAID" || due > DateUtil.daysAgo(-2)) return
        val outstanding = sale.total - sale.amountPaid
        val msg = "${sale.customerName} owes $outstanding (due ${DateUtil.formatDate(due)})"
        // Dedup matches the message only, not the title, so an unread "Payment due" alert from
        // refreshAlerts with the same text also blocks this one.
        if (notificationDao.existsUnread(sale.ownerPhone, "DEBT_DUE", msg) == 0)
            notificationDao.insert(NotificationEntity(ownerPhone = sale.ownerPhone, type = "DEBT_DUE", title = "Payment due soon", message = msg))
    }

    // ---- Notifications ----
    fun notifications(owner: String) = notificationDao.all(owner)
    fun unreadCount(owner: String) = notificationDao.unreadCount(owner)
    suspend fun markAllRead(owner: String) = notificationDao.markAllRead(owner)
    /**
     * Marks read by writing back a full copy of the row with read set to true.
     */
    suspend fun markNotificationRead(n: NotificationEntity) = notificationDao.update(n.copy(read = true))
    suspend fun addNotification(n: NotificationEntity) = notificationDao.insert(n)
    suspend fun deleteNotification(n: NotificationEntity) = notificationDao.delete(n)

    /** Generate fresh alerts from current data (low stock + debts due). */
    suspend fun refreshAlerts(owner: String, sales: List<SaleEntity>, items: List<StockItemEntity>) {
        // Time is read once, so every sale in the loop is tested against the same cutoff.
        val now = System.currentTimeMillis()
        sales.forEach { s ->
            if (s.status == "PAID") return@forEach
            val due = s.dueDate ?: return@forEach
            // Due within two days from now. Overdue sales also match, because only the upper bound
            // is checked.
            if (due <= now + 2 * DateUtil.DAY) {
                // Outstanding is total minus paid: total 500, paid 200 gives "owes 300".
                val out = s.total - s.amountPaid
                val msg = "${s.customerName} owes $out (due ${DateUtil.formatDate(due)})"
                if (notificationDao.existsUnread(owner, "DEBT_DUE", msg) == 0)
                    notificationDao.insert(NotificationEntity(ownerPhone = owner, type = "DEBT_DUE", title = "Payment due", message = msg))
            }
        }
        // Same inclusive threshold rule as maybeLowStockNotification, but alerts are filed under
        // the owner argument instead of each item's ownerPhone.
        items.forEach { i ->
            if (i.quantity <= i.lowStockThreshold) {
                val msg = "${i.name} is low (${i.quantity} ${i.unit} left)"
                if (notificationDao.existsUnread(owner, "LOW_STOCK", msg) == 0)
                    notificationDao.insert(NotificationEntity(ownerPhone = owner, type = "LOW_STOCK", title = "Low stock", message = msg))
            }
        }
    }
}

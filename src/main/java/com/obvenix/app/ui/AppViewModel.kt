/*
 * Connects the screens to Repository and SessionManager. The session's logged-in phone becomes a
 * StateFlow that starts at construction, and the manager record, its currency and every
 * owner-scoped list are built from it with flatMapLatest, so logging in or out switches all of
 * them together. Write actions launch coroutines in viewModelScope without waiting for them and
 * rely on those flows to show the result. Sign-in runs in the caller's coroutine; for an unknown
 * phone it creates the manager and sample data before logging the session in.
 */
package com.obvenix.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvenix.app.core.DateUtil
import com.obvenix.app.core.Security
import com.obvenix.app.core.SessionManager
import com.obvenix.app.data.AttendanceEntity
import com.obvenix.app.data.ExpenseEntity
import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.data.ManagerEntity
import com.obvenix.app.data.NotificationEntity
import com.obvenix.app.data.Repository
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.data.StaffEntity
import com.obvenix.app.data.StaffPaymentEntity
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.data.StockMovementEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel
class AppViewModel @Inject constructor(
    internal val repo: Repository,
    private val session: SessionManager,
) : ViewModel() {

    /**
     * Starts eagerly with null, so it holds a value from construction. ownerFlow, manager,
     * refreshAlerts and markAllRead all read it, and null means nobody is logged in.
     */
    val loggedPhone: StateFlow<String?> =
        session.loggedPhone.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * "en" is seen only until the session's first emission.
     */
    val language: StateFlow<String> =
        session.language.stateIn(viewModelScope, SharingStarted.Eagerly, "en")

    // Data scoped to the logged-in owner; falls back to the empty value while nobody is logged in
    private fun <T> ownerFlow(block: (String) -> Flow<T>, empty: T): StateFlow<T> =
        loggedPhone.flatMapLatest { phone -> phone?.let(block) ?: flowOf(empty) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), empty)

    /**
     * When the phone changes, flatMapLatest drops the previous manager query, and a null phone
     * yields null. The upstream stays active for 5000 ms after the last collector leaves.
     */
    val manager = loggedPhone.flatMapLatest { phone ->
        phone?.let { repo.managerFlow(it) } ?: flowOf(null)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Falls back to "CDF" both before the manager loads and while nobody is logged in, so
     * collectors always receive a code.
     */
    val currencyCode: StateFlow<String> = manager
        .map { it?.currencyCode ?: "CDF" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "CDF")

    val stockItems = ownerFlow({ repo.stockItems(it) }, emptyList())
    val stockMovements = ownerFlow({ repo.stockMovements(it) }, emptyList())
    val expenses = ownerFlow({ repo.expenses(it) }, emptyList())
    val incomes = ownerFlow({ repo.incomes(it) }, emptyList())
    val staff = ownerFlow({ repo.staff(it) }, emptyList())
    val attendance = ownerFlow({ repo.attendance(it) }, emptyList())
    val staffPayments = ownerFlow({ repo.staffPayments(it) }, emptyList())
    val sales = ownerFlow({ repo.sales(it) }, emptyList())
    val notifications = ownerFlow({ repo.notifications(it) }, emptyList())
    /**
     * Unlike the lists above, the unread count falls back to 0.
     */
    val unreadCount = ownerFlow({ repo.unreadCount(it) }, 0)

    /**
     * The call returns at once, and the language StateFlow updates after the session stores the
     * code.
     */
    fun setLanguage(code: String) = viewModelScope.launch { session.setLanguage(code) }

    /**
     * loginOrRegister only ever puts "login.error" or "login.wrongPin" into Error.
     */
    sealed class AuthResult { object Success : AuthResult(); data class Error(val message: String) : AuthResult() }

    /**
     * Suspends in the caller's coroutine instead of launching, so the caller receives the
     * AuthResult directly. Name and ID are required even when logging into an existing account,
     * where they are neither compared nor updated.
     */
    suspend fun loginOrRegister(fullName: String, idNumber: String, phone: String, countryCode: String, pin: String): AuthResult {
        if (fullName.isBlank() || idNumber.isBlank() || phone.isBlank() || pin.length < 4) return AuthResult.Error("login.error")
        // For example, countryCode "+1" and phone " 0555 " give "+1555". Only one leading zero is
        // removed, and countryCode is not trimmed.
        val fullPhone = countryCode + phone.trim().removePrefix("0")
        val existing = repo.manager(fullPhone)
        if (existing != null) {
            // A wrong PIN returns before session.login, so loggedPhone keeps its previous value.
            if (!Security.verifyPin(pin, existing.pinHash)) return AuthResult.Error("login.wrongPin")
            session.login(fullPhone)
        } else {
            // Only the PIN hash is stored. The sample rows are written before session.login
            // switches loggedPhone to this phone.
            repo.upsertManager(ManagerEntity(fullPhone, fullName.trim(), idNumber.trim(), countryCode, Security.hashPin(pin)))
            seedDemoData(fullPhone)
            session.login(fullPhone)
        }
        return AuthResult.Success
    }

    fun logout() = viewModelScope.launch { session.logout() }

    /**
     * Passes the current cached values of sales and stockItems, which stay at their empty initial
     * value until something collects those flows. Does nothing when nobody is logged in.
     */
    fun refreshAlerts() = viewModelScope.launch { loggedPhone.value?.let { alertsLock.withLock { repo.refreshAlerts(it, sales.value, stockItems.value) } } }

    // One refresh at a time: two at once (dashboard and Notifications) would both find no unread copy.
    private val alertsLock = Mutex()

    /**
     * This and every write action below return the launched Job without waiting, and results
     * arrive through the owner flows. Any ID that addStockItem returns is discarded here.
     */
    fun addStockItem(item: StockItemEntity) = viewModelScope.launch { repo.addStockItem(item) }
    fun updateStockItem(item: StockItemEntity) = viewModelScope.launch { repo.updateStockItem(item) }
    fun deleteStockItem(item: StockItemEntity) = viewModelScope.launch { repo.deleteStockItem(item) }
    /**
     * type, qty, reason and note go to repo.addMovement unchanged, with no checks here.
     */
    fun stockMove(item: StockItemEntity, type: String, qty: Long, reason: String, note: String) =
        viewModelScope.launch { repo.addMovement(item, type, qty, reason, note) }

    fun addExpense(e: ExpenseEntity) = viewModelScope.launch { repo.addExpense(e) }
    fun updateExpense(e: ExpenseEntity) = viewModelScope.launch { repo.updateExpense(e) }
    fun deleteExpense(e: ExpenseEntity) = viewModelScope.launch { repo.deleteExpense(e) }

    fun addIncome(i: IncomeEntity) = viewModelScope.launch { repo.addIncome(i) }
    fun updateIncome(i: IncomeEntity) = viewModelScope.launch { repo.updateIncome(i) }
    fun deleteIncome(i: IncomeEntity) = viewModelScope.launch { repo.deleteIncome(i) }

    fun addStaff(s: StaffEntity) = viewModelScope.launch { repo.addStaff(s) }
    fun updateStaff(s: StaffEntity) = viewModelScope.launch { repo.updateStaff(s) }
    fun deleteStaff(s: StaffEntity) = viewModelScope.launch { repo.deleteStaff(s) }
    fun setAttendance(a: AttendanceEntity) = viewModelScope.launch { repo.setAttendance(a) }
    fun addStaffPayment(p: StaffPaymentEntity) = viewModelScope.launch { repo.addStaffPayment(p) }
    fun deleteStaffPayment(p: StaffPaymentEntity) = viewModelScope.launch { repo.deleteStaffPayment(p) }

    fun addSale(s: SaleEntity) = viewModelScope.launch { repo.addSale(s) }
    fun updateSale(s: SaleEntity) = viewModelScope.launch { repo.updateSale(s) }
    fun deleteSale(s: SaleEntity) = viewModelScope.launch { repo.deleteSale(s) }
    /**
     * amount is passed as given; any balance or status change happens inside the repository.
     */
    fun recordSalePayment(s: SaleEntity, amount: Long) = viewModelScope.launch { repo.recordSalePayment(s, amount) }

    /**
     * Does nothing without a logged-in phone. The two calls below act on one notification entity
     * each.
     */
    fun markAllRead() = viewModelScope.launch { loggedPhone.value?.let { repo.markAllRead(it) } }
    fun markNotificationRead(n: NotificationEntity) = viewModelScope.launch { repo.markNotificationRead(n) }
    fun deleteNotification(n: NotificationEntity) = viewModelScope.launch { repo.deleteNotification(n) }
    fun updateManager(m: ManagerEntity) = viewModelScope.launch { repo.updateManager(m) }
    /**
     * Copies the loaded manager with only currencyCode changed, and does nothing if the manager is
     * null. currencyCode then updates through the manager flow.
     */
    fun setCurrency(code: String) = viewModelScope.launch { manager.value?.let { repo.updateManager(it.copy(currencyCode = code)) } }

    /**
     * Writes a sample business for a newly registered owner, tagging every row with phone so it
     * appears only in that owner's flows. It is called only from the registration branch of
     * loginOrRegister.
     */
    private suspend fun seedDemoData(phone: String) {
        val now = System.currentTimeMillis()
        // Both helpers offset the single captured now by whole days, so every seeded date shares
        // one time of day. For example, ago(3) = now - 3 * DateUtil.DAY.
        fun ago(d: Int) = now - d * DateUtil.DAY
        fun ahead(d: Int) = now + d * DateUtil.DAY

        // Stock items
        val juiceId = repo.addStockItem(
            StockItemEntity(ownerPhone = phone, name = "Jus Champion Tangawizi 500ml", category = "Finished Goods",
                note = "Ginger juice 500ml", unit = "Box", unitsPerBox = 1,
                costPrice = 6000, sellPrice = 9000, quantity = 300, lowStockThreshold = 30, supplier = "Bukavu Plant", currencyCode = "CDF")
        )
        repo.addStockItem(
            StockItemEntity(ownerPhone = phone, name = "Empty Bottles 500ml", category = "Packaging",
                unit = "Carton", unitsPerBox = 100, costPrice = 15000, sellPrice = 0, quantity = 20, lowStockThreshold = 10,
                supplier = "Local supplier", currencyCode = "CDF")
        )
        repo.addStockItem(
            StockItemEntity(ownerPhone = phone, name = "Fresh Ginger", category = "Raw materials",
                unit = "Kg", unitsPerBox = 1, costPrice = 2500, sellPrice = 0, quantity = 60, lowStockThreshold = 15,
                supplier = "Kadutu Market", currencyCode = "CDF")
        )
        repo.addStockItem(
            StockItemEntity(ownerPhone = phone, name = "Honey", category = "Raw materials",
                unit = "Litre", unitsPerBox = 1, costPrice = 8000, sellPrice = 0, quantity = 25, lowStockThreshold = 5,
                supplier = "Local farm", currencyCode = "CDF")
        )

        // Expenses
        repo.addExpense(ExpenseEntity(ownerPhone = phone, title = "Ginger purchase", category = "Raw materials", amount = 60000, date = ago(6)))
        repo.addExpense(ExpenseEntity(ownerPhone = phone, title = "Transport", category = "Transport", amount = 15000, date = ago(5)))
        repo.addExpense(ExpenseEntity(ownerPhone = phone, title = "Honey supply", category = "Raw materials", amount = 40000, date = ago(4)))
        repo.addExpense(ExpenseEntity(ownerPhone = phone, title = "Bottle labels", category = "Packaging", amount = 20000, date = ago(3)))
        repo.addExpense(ExpenseEntity(ownerPhone = phone, title = "Electricity", category = "Utilities", amount = 15000, date = ago(2)))

        // Staff
        val staffA = repo.addStaff(StaffEntity(ownerPhone = phone, name = "Baraka N.", role = "Production", payType = "DAY", rate = 5000, allowance = 500))
        val staffB = repo.addStaff(StaffEntity(ownerPhone = phone, name = "Neema T.", role = "Sales", payType = "MONTH", rate = 150000, allowance = 10000))
        // i runs from 0 to 5, which marks today and the five days before: six attendance records,
        // each keyed by DateUtil.dateKey.
        for (i in 0 until 6) {
            repo.setAttendance(AttendanceEntity(ownerPhone = phone, staffId = staffA, dateKey = DateUtil.dateKey(ago(i))))
        }
        repo.addStaffPayment(StaffPaymentEntity(ownerPhone = phone, staffId = staffB, amount = 50000, type = "ADVANCE", note = "Advance on salary", date = ago(3)))

        // Sales
        suspend fun seedSale(customer: String, customerPhone: String, qty: Long, paid: Long, d: Int, status: String, due: Long? = null) {
            repo.addSale(SaleEntity(ownerPhone = phone, customerName = customer, customerPhone = customerPhone,
                itemId = juiceId, productName = "Tangawizi 500ml", category = "Wholesale", boxes = qty,
                unitPrice = 9000, total = qty * 9000, amountPaid = paid, status = status, dueDate = due, date = ago(d)))
        }
        // 10 boxes give 90000 in total, paid in full.
        seedSale("Shop Kadutu", "+000000000001", 10, 90000, 6, "PAID")
        seedSale("Bar Ibanda", "+000000000002", 6, 54000, 5, "PAID")
        seedSale("Resto Nyawera", "+000000000003", 8, 72000, 4, "PAID")
        seedSale("Kiosk Panzi", "+000000000004", 5, 45000, 2, "PAID")
        // 4 boxes give 36000 in total; with 20000 paid, 16000 is still owed, due five days ahead.
        seedSale("Hotel Coco", "+000000000005", 4, 20000, 1, "PARTIAL", ahead(5))
        // 3 boxes give 27000 in total with nothing paid, due two days ahead.
        seedSale("Boutique Etoile", "+000000000006", 3, 0, 1, "UNPAID", ahead(2))
    }
}

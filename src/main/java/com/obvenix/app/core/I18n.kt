/*
 * Holds the app's fixed English and French display texts as two read-only maps from lookup key to
 * text. It also exposes a Compose composition local whose default value is Strings(Lang.EN). Most
 * keys are dotted names with a screen prefix, such as "stock.title" or "sales.dueSoon". Bare
 * upper-case codes like "PAID", "HALF" or "DEDUCTION" are also used as keys, so a stored status
 * value can be looked up directly. The maps hold no lookup or fallback logic of their own, and
 * being internal they are visible only inside this module.
 */
package com.obvenix.app.core

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * English text table. mapOf keeps insertion order, and a repeated key silently replaces the
 * earlier pair, so a copy-pasted key would lose its first text without any compile or runtime
 * error. The upper-case entries use the raw code value itself as the key, so renaming a code such
 * as "PARTIAL" or "ADVANCE" means renaming its key here and in FR too. Values are ordinary string
 * literals: a "$" followed by a name or a brace would be read as a string template and must be
 * escaped. Symbols such as "✓", "•" and "—" need the source file to stay UTF-8 encoded.
 */
internal val EN = mapOf(
    "save" to "Save", "cancel" to "Cancel", "delete" to "Delete", "edit" to "Edit",
    "add" to "Add", "ok" to "OK", "back" to "Back", "search" to "Search",
    "note" to "Note", "date" to "Date", "amount" to "Amount", "currency" to "Currency",
    "category" to "Category", "status" to "Status", "total" to "Total", "paid" to "Paid",
    "balance" to "Balance", "name" to "Name", "phone" to "Phone", "none" to "— none / manual —",
    "active" to "Active", "deleteConfirm" to "This cannot be undone.",
    // nav
    "nav.home" to "Home", "nav.stock" to "Stock", "nav.sales" to "Sales", "nav.staff" to "Staff", "nav.finance" to "Finance",
    // login / welcome
    "welcome.subtitle" to "Tangawizi • Ginger Juice — Bukavu, RDC",
    "welcome.system" to "Business Management System",
    "welcome.s1" to "Stock & inventory control", "welcome.s2" to "Expenses & income tracking",
    "welcome.s3" to "Staff, attendance & payroll", "welcome.s4" to "Sales & debt management",
    "welcome.s5" to "Dashboard, charts & PDF reports",
    "welcome.getStarted" to "Get Started", "welcome.language" to "Language",
    "welcome.contact" to "Contact: +000 000 000 000",
    "login.title" to "Manager Login", "login.fullNames" to "Full Names", "login.idNumber" to "ID Number",
    "login.country" to "Country code", "login.phone" to "Phone number", "login.pin" to "PIN (4-6 digits)",
    "login.button" to "Login / Register",
    "login.hint" to "First login with a phone number creates your account and sets the PIN. Your data is saved to this phone number and restored when you log back in.",
    "login.error" to "Fill all fields; PIN must be at least 4 digits",
    "login.wrongPin" to "Wrong PIN for this phone number",
    // dashboard
    "dash.period.today" to "Today", "dash.period.week" to "7 days", "dash.period.month" to "This month", "dash.period.all" to "All time",
    "dash.income" to "Income", "dash.expenses" to "Expenses", "dash.netProfit" to "Net Profit", "dash.margin" to "Margin",
    "dash.debt" to "Debt owed", "dash.customers" to "customers", "dash.stockValue" to "Stock value", "dash.items" to "items",
    "dash.boxes" to "Boxes sold", "dash.lowStock" to "Low stock",
    "dash.incVsExp" to "Income vs Expenses (7 days)", "dash.expByCat" to "Expenses by category",
    "dash.salesStatus" to "Sales status", "dash.alerts" to "Alerts",
    "dash.lowStockName" to "Low stock", "dash.debtName" to "Debt", "dash.left" to "left", "dash.due" to "due",
    // stock
    "stock.title" to "Stock & Inventory", "stock.itemsCount" to "items", "stock.search" to "Search items",
    "stock.empty" to "No stock items yet. Tap + to add your first item.", "stock.inStock" to "In stock",
    "stock.costSell" to "Cost / Sell", "stock.value" to "Stock value", "stock.in" to "Stock In",
    "stock.newItem" to "New Item", "stock.editItem" to "Edit Item", "stock.itemName" to "Item name",
    "stock.unit" to "Unit (Box/Bottle)", "stock.unitsPerBox" to "Units per box", "stock.cost" to "Cost price",
    "stock.sell" to "Sell price", "stock.qty" to "Quantity", "stock.threshold" to "Low-stock alert",
    "stock.supplier" to "Supplier", "stock.desc" to "Description / note",
    "stock.movement" to "Stock movement", "stock.type" to "Type", "stock.reason" to "Reason",
    "stock.current" to "Current", "stock.item" to "Item", "stock.boxes" to "boxes", "stock.out" to "Stock Out",
    // finance
    "fin.title" to "Finance", "fin.subtitle" to "Expenses & Income", "fin.expenses" to "Expenses",
    "fin.income" to "Income", "fin.totalExp" to "Total Expenses", "fin.totalInc" to "Total Income",
    "fin.noExp" to "No expenses recorded yet.", "fin.noInc" to "No income recorded yet. Paid sales appear here automatically.",
    "fin.newExp" to "New Expense", "fin.editExp" to "Edit Expense", "fin.title_" to "Title",
    "fin.method" to "Payment method", "fin.vendor" to "Vendor / supplier", "fin.fromSale" to "From sale",
    "fin.newInc" to "New Income", "fin.editInc" to "Edit Income", "fin.source" to "Source",
    "fin.addExp" to "Add expense", "fin.addInc" to "Add income",
    // sales
    "sales.title" to "Sales & Debts", "sales.boxesSold" to "boxes sold", "sales.paidIn" to "Paid in",
    "sales.debt" to "Debt owed", "sales.all" to "All", "sales.paid" to "Paid", "sales.partial" to "Partial",
    "sales.unpaid" to "Unpaid", "sales.empty" to "No sales in this view. Tap + to record a sale.",
    "sales.due" to "Due date", "sales.pay" to "Pay", "sales.remind" to "Remind",
    "sales.newSale" to "New Sale", "sales.editSale" to "Edit Sale", "sales.customer" to "Customer name",
    "sales.custPhone" to "Customer phone (for reminders)", "sales.product" to "Product name",
    "sales.fromStock" to "Product from stock", "sales.boxes" to "Boxes", "sales.unitPrice" to "Unit price",
    "sales.discount" to "Discount", "sales.paidNow" to "Amount paid now", "sales.setDue" to "Set payment due date (for debt reminder)",
    "sales.recordPayment" to "Record payment", "sales.received" to "Amount received",
    "sales.add" to "Add sale", "sales.total" to "Total", "sales.manualProduct" to "— none / manual —",
    "sales.filter.all" to "All", "sales.filter.paid" to "Paid", "sales.filter.partial" to "Partial",
    "sales.filter.unpaid" to "Unpaid", "sales.noDue" to "settled", "sales.dueExceeded" to "Overdue",
    "sales.dueSoon" to "Due soon",
    // sale status codes, shown through S.map
    "PAID" to "Paid", "PARTIAL" to "Partial", "UNPAID" to "Unpaid",
    // staff
    "staff.title" to "Staff & Payroll", "staff.active" to "active", "staff.payable" to "Total payable now",
    "staff.dailyRate" to "Daily rate", "staff.monthly" to "Monthly salary", "staff.days" to "Approved days",
    "staff.allowance" to "Allowance", "staff.earned" to "Earned", "staff.advances" to "Advances/Paid",
    "staff.owed" to "Balance owed", "staff.attend" to "Attend", "staff.pay" to "Pay",
    "staff.empty" to "No staff yet. Tap + to add a worker.", "staff.new" to "New Staff", "staff.editStaff" to "Edit Staff",
    "staff.fullName" to "Full name", "staff.role" to "Role / position", "staff.payType" to "Pay type",
    "staff.perDay" to "Per day", "staff.perMonth" to "Per month", "staff.attendance" to "Attendance",
    "staff.present" to "Present (full day)", "staff.half" to "Half day", "staff.absent" to "Absent",
    "staff.leave" to "Leave", "staff.approve" to "Approve", "staff.paymentType" to "Type",
    "staff.salaryPay" to "Salary payment", "staff.advance" to "Advance", "staff.bonus" to "Bonus (+)",
    "staff.deduction" to "Deduction (-)",
    // staff codes passed as keys: pay type, attendance status, payment type
    "DAY" to "Per day", "MONTH" to "Per month",
    "PRESENT" to "Present (full day)", "HALF" to "Half day", "ABSENT" to "Absent", "LEAVE" to "Leave",
    "PAYMENT" to "Salary payment", "ADVANCE" to "Advance", "BONUS" to "Bonus (+)", "DEDUCTION" to "Deduction (-)",
    // settings
    "set.title" to "Settings", "set.profile" to "Business profile", "set.bizName" to "Business name",
    "set.mgrName" to "Manager full name", "set.phoneKey" to "Phone (data key)", "set.id" to "ID number",
    "set.defCurrency" to "Default currency",
    "set.currencyHint" to "Used as default for new entries. Each entry can still choose its own currency.",
    "set.save" to "Save changes", "set.saved" to "Saved ✓", "set.about" to "About",
    "set.language" to "Language", "set.logout" to "Log out",
    // reports
    "rep.title" to "Reports", "rep.generate" to "Generate PDF report", "rep.type" to "Report type",
    "rep.period" to "Period",
    "rep.hint" to "The PDF is branded and can be shared via WhatsApp, Email, Bluetooth, etc.",
    "rep.preview" to "Preview totals", "rep.button" to "Generate & Share PDF",
    "rep.allTime" to "All time", "rep.thisMonth" to "This month", "rep.last7" to "Last 7 days",
    // reports types
    "rep.full" to "Full summary", "rep.sales" to "Sales & Debts", "rep.exp" to "Expenses",
    "rep.inc" to "Income", "rep.stock" to "Stock", "rep.staff" to "Staff & Payroll",
    // notifications
    "notif.title" to "Notifications", "notif.markRead" to "Mark all read",
    "notif.empty" to "No notifications. Alerts about low stock and due debts will appear here.",
)

/**
 * French counterpart of EN, written without its section comments. Nothing in code ties the two
 * maps together, so a key added to one has to be added to the other by hand. A misspelled key here
 * simply becomes an extra entry rather than an error. Several distinct keys carry identical French
 * text, for example "none" and "sales.manualProduct", or "sales.paid", "sales.filter.paid" and
 * "PAID". Each of these must be edited separately when wording changes. Apostrophes, as in
 * "d'identité", need no escaping inside double-quoted Kotlin strings.
 */
internal val FR = mapOf(
    "save" to "Enregistrer", "cancel" to "Annuler", "delete" to "Supprimer", "edit" to "Modifier",
    "add" to "Ajouter", "ok" to "OK", "back" to "Retour", "search" to "Rechercher",
    "note" to "Note", "date" to "Date", "amount" to "Montant", "currency" to "Devise",
    "category" to "Catégorie", "status" to "Statut", "total" to "Total", "paid" to "Payé",
    "balance" to "Solde", "name" to "Nom", "phone" to "Téléphone", "none" to "— aucun / manuel —",
    "active" to "Actif", "deleteConfirm" to "Cette action est irréversible.",
    "nav.home" to "Accueil", "nav.stock" to "Stock", "nav.sales" to "Ventes", "nav.staff" to "Personnel", "nav.finance" to "Finances",
    "welcome.subtitle" to "Tangawizi • Jus de Gingembre — Bukavu, RDC",
    "welcome.system" to "Système de Gestion d'Entreprise",
    "welcome.s1" to "Gestion du stock & inventaire", "welcome.s2" to "Suivi des dépenses & revenus",
    "welcome.s3" to "Personnel, présence & paie", "welcome.s4" to "Gestion des ventes & dettes",
    "welcome.s5" to "Tableau de bord, graphiques & rapports PDF",
    "welcome.getStarted" to "Commencer", "welcome.language" to "Langue",
    "welcome.contact" to "Contact : +000 000 000 000",
    "login.title" to "Connexion Gérant", "login.fullNames" to "Noms complets", "login.idNumber" to "Numéro d'identité",
    "login.country" to "Indicatif pays", "login.phone" to "Numéro de téléphone", "login.pin" to "Code PIN (4-6 chiffres)",
    "login.button" to "Se connecter / S'inscrire",
    "login.hint" to "La première connexion avec un numéro crée votre compte et définit le PIN. Vos données sont enregistrées sous ce numéro et restaurées à la reconnexion.",
    "login.error" to "Remplissez tous les champs ; le PIN doit avoir au moins 4 chiffres",
    "login.wrongPin" to "PIN incorrect pour ce numéro",
    "dash.period.today" to "Aujourd'hui", "dash.period.week" to "7 jours", "dash.period.month" to "Ce mois", "dash.period.all" to "Tout",
    "dash.income" to "Revenus", "dash.expenses" to "Dépenses", "dash.netProfit" to "Bénéfice net", "dash.margin" to "Marge",
    "dash.debt" to "Dettes dues", "dash.customers" to "clients", "dash.stockValue" to "Valeur du stock", "dash.items" to "articles",
    "dash.boxes" to "Cartons vendus", "dash.lowStock" to "Stock bas",
    "dash.incVsExp" to "Revenus vs Dépenses (7 jours)", "dash.expByCat" to "Dépenses par catégorie",
    "dash.salesStatus" to "Statut des ventes", "dash.alerts" to "Alertes",
    "dash.lowStockName" to "Stock bas", "dash.debtName" to "Dette", "dash.left" to "restant", "dash.due" to "échéance",
    "stock.title" to "Stock & Inventaire", "stock.itemsCount" to "articles", "stock.search" to "Rechercher un article",
    "stock.empty" to "Aucun article. Appuyez sur + pour en ajouter.", "stock.inStock" to "En stock",
    "stock.costSell" to "Achat / Vente", "stock.value" to "Valeur du stock", "stock.in" to "Entrée",
    "stock.newItem" to "Nouvel article", "stock.editItem" to "Modifier l'article", "stock.itemName" to "Nom de l'article",
    "stock.unit" to "Unité (Carton/Bouteille)", "stock.unitsPerBox" to "Unités par carton", "stock.cost" to "Prix d'achat",
    "stock.sell" to "Prix de vente", "stock.qty" to "Quantité", "stock.threshold" to "Alerte stock bas",
    "stock.supplier" to "Fournisseur", "stock.desc" to "Description / note",
    "stock.movement" to "Mouvement de stock", "stock.type" to "Type", "stock.reason" to "Motif",
    "stock.current" to "Actuel", "stock.item" to "Article", "stock.boxes" to "cartons", "stock.out" to "Sortie",
    "fin.title" to "Finances", "fin.subtitle" to "Dépenses & Revenus", "fin.expenses" to "Dépenses",
    "fin.income" to "Revenus", "fin.totalExp" to "Total Dépenses", "fin.totalInc" to "Total Revenus",
    "fin.noExp" to "Aucune dépense enregistrée.", "fin.noInc" to "Aucun revenu. Les ventes payées apparaissent ici automatiquement.",
    "fin.newExp" to "Nouvelle dépense", "fin.editExp" to "Modifier la dépense", "fin.title_" to "Titre",
    "fin.method" to "Mode de paiement", "fin.vendor" to "Fournisseur", "fin.fromSale" to "Depuis vente",
    "fin.newInc" to "Nouveau revenu", "fin.editInc" to "Modifier le revenu", "fin.source" to "Source",
    "fin.addExp" to "Ajouter une dépense", "fin.addInc" to "Ajouter un revenu",
    "sales.title" to "Ventes & Dettes", "sales.boxesSold" to "cartons vendus", "sales.paidIn" to "Encaissé",
    "sales.debt" to "Dettes dues", "sales.all" to "Tout", "sales.paid" to "Payé", "sales.partial" to "Partiel",
    "sales.unpaid" to "Impayé", "sales.empty" to "Aucune vente ici. Appuyez sur + pour enregistrer une vente.",
    "sales.due" to "Échéance", "sales.pay" to "Payer", "sales.remind" to "Rappeler",
    "sales.newSale" to "Nouvelle vente", "sales.editSale" to "Modifier la vente", "sales.customer" to "Nom du client",
    "sales.custPhone" to "Téléphone du client (rappels)", "sales.product" to "Nom du produit",
    "sales.fromStock" to "Produit du stock", "sales.boxes" to "Cartons", "sales.unitPrice" to "Prix unitaire",
    "sales.discount" to "Remise", "sales.paidNow" to "Montant payé maintenant",
    "sales.setDue" to "Définir l'échéance (rappel de dette)", "sales.recordPayment" to "Enregistrer un paiement",
    "sales.received" to "Montant reçu",
    "sales.add" to "Ajouter une vente", "sales.total" to "Total", "sales.manualProduct" to "— aucun / manuel —",
    "sales.filter.all" to "Tout", "sales.filter.paid" to "Payé", "sales.filter.partial" to "Partiel",
    "sales.filter.unpaid" to "Impayé", "sales.noDue" to "soldé", "sales.dueExceeded" to "En retard",
    "sales.dueSoon" to "Échéance proche",
    "PAID" to "Payé", "PARTIAL" to "Partiel", "UNPAID" to "Impayé",
    "staff.title" to "Personnel & Paie", "staff.active" to "actif(s)", "staff.payable" to "Total à payer",
    "staff.dailyRate" to "Taux journalier", "staff.monthly" to "Salaire mensuel", "staff.days" to "Jours approuvés",
    "staff.allowance" to "Prime", "staff.earned" to "Gagné", "staff.advances" to "Avances/Payé",
    "staff.owed" to "Solde dû", "staff.attend" to "Présence", "staff.pay" to "Payer",
    "staff.empty" to "Aucun personnel. Appuyez sur + pour ajouter.", "staff.new" to "Nouveau personnel",
    "staff.editStaff" to "Modifier le personnel", "staff.fullName" to "Nom complet", "staff.role" to "Rôle / poste",
    "staff.payType" to "Type de paie", "staff.perDay" to "Par jour", "staff.perMonth" to "Par mois",
    "staff.attendance" to "Présence", "staff.present" to "Présent (journée)", "staff.half" to "Demi-journée",
    "staff.absent" to "Absent", "staff.leave" to "Congé", "staff.approve" to "Approuver", "staff.paymentType" to "Type",
    "staff.salaryPay" to "Paiement de salaire", "staff.advance" to "Avance", "staff.bonus" to "Prime (+)",
    "staff.deduction" to "Déduction (-)",
    "DAY" to "Par jour", "MONTH" to "Par mois",
    "PRESENT" to "Présent (journée)", "HALF" to "Demi-journée", "ABSENT" to "Absent", "LEAVE" to "Congé",
    "PAYMENT" to "Paiement de salaire", "ADVANCE" to "Avance", "BONUS" to "Prime (+)", "DEDUCTION" to "Déduction (-)",
    "set.title" to "Paramètres", "set.profile" to "Profil de l'entreprise", "set.bizName" to "Nom de l'entreprise",
    "set.mgrName" to "Nom du gérant", "set.phoneKey" to "Téléphone (clé de données)", "set.id" to "Numéro d'identité",
    "set.defCurrency" to "Devise par défaut",
    "set.currencyHint" to "Utilisée par défaut pour les nouvelles entrées. Chaque entrée peut choisir sa devise.",
    "set.save" to "Enregistrer", "set.saved" to "Enregistré ✓", "set.about" to "À propos",
    "set.language" to "Langue", "set.logout" to "Se déconnecter",
    "rep.title" to "Rapports", "rep.generate" to "Générer un rapport PDF", "rep.type" to "Type de rapport",
    "rep.period" to "Période",
    "rep.hint" to "Le PDF est personnalisé et partageable via WhatsApp, Email, Bluetooth, etc.",
    "rep.preview" to "Aperçu des totaux", "rep.button" to "Générer & Partager le PDF",
    "rep.allTime" to "Tout", "rep.thisMonth" to "Ce mois", "rep.last7" to "7 derniers jours",
    "rep.full" to "Résumé complet", "rep.sales" to "Ventes & Dettes", "rep.exp" to "Dépenses", "rep.inc" to "Revenus",
    "rep.stock" to "Stock", "rep.staff" to "Personnel & Paie",
    "notif.title" to "Notifications", "notif.markRead" to "Tout marquer lu",
    "notif.empty" to "Aucune notification. Les alertes de stock bas et de dettes apparaîtront ici.",
)

/**
 * Composition local that carries the active Strings object down the UI tree. When no
 * CompositionLocalProvider supplies a value, a read falls back to the factory lambda, which builds
 * Strings(Lang.EN). A composable shown outside any provider therefore gets that English default
 * instead of throwing. Because it is a static local, reads are not tracked one by one. Providing a
 * different Strings, for example after a language change, recomposes everything under that
 * provider rather than only the composables that read it. That cost is acceptable for a value that
 * changes rarely.
 */
val localStrings: ProvidableCompositionLocal<Strings> = staticCompositionLocalOf { Strings(Lang.EN) }

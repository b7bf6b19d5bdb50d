/*
 * Holds rule-level tests in four groups. The first covers DatesHelper's week and month arithmetic,
 * including year ends, leap years and a French default locale. The second inserts rows at fixed
 * times straight through the DAOs and checks range queries and open-purchase lookups. The last two
 * use the report screen: one checks its grouped sales, purchase, credit and inventory lists, and
 * the other checks the profit line as the range spinner moves between Today, This week, Last week
 * and All time. Orders are written with no cost, so each profit shown equals the sum of the prices
 * in the chosen range.
 */
package com.caldeza.pos

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.fragments.ReportFragment
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.models_of_expenses.ExpenseModel
import com.caldeza.pos.utils.DatesHelper
import android.os.Looper
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * Each test starts from an empty database.
     */
    @Before fun setUp() = TestSupport.resetDatabase()

    @Test fun datesHelperWeekAndMonthBounds() {
        // day gives how many days back the Monday of a date's week lies; back formats the date
        // that many days before the given one.
        val day = { s: String -> DatesHelper.getPreviousDays(DatesHelper.getSimpleDay(s)) }
        val back = { s: String, days: Int -> DatesHelper.getStringFromDate(DatesHelper.getPreviousDate(DatesHelper.getDateFromString(s), days)) }
        // 17 Dec 2026 is a Thursday: this week from Monday 14, last week Monday 7 to Sunday 13.
        assertEquals("Thu", DatesHelper.getSimpleDay("17 Dec 2026"))
        // A Thursday lies 3 days after its Monday.
        assertEquals("14 Dec 2026", back("17 Dec 2026", day("17 Dec 2026")))
        // Seven more days back lands on the previous Monday, the start of last week.
        assertEquals("07 Dec 2026", back("17 Dec 2026", day("17 Dec 2026") + 7))
        // One day before this week's Monday is Sunday, the end of last week.
        assertEquals("13 Dec 2026", back("17 Dec 2026", day("17 Dec 2026") + 1))
        // A Sunday still belongs to the week that began the Monday before; a Monday starts its own.
        assertEquals("14 Dec 2026", back("20 Dec 2026", day("20 Dec 2026")))
        assertEquals("14 Dec 2026", back("14 Dec 2026", day("14 Dec 2026")))
        // Across a year's end.
        assertEquals("29 Dec 2025", back("01 Jan 2026", day("01 Jan 2026")))
        // The same Thursday on a French device.
        val thursday = DatesHelper.getDateFromString("17 Dec 2026")
        val locale = Locale.getDefault()
        // The default locale is switched before the formatted date is parsed again, so day-name
        // lookup runs under French rules; the finally block restores it for later tests.
        Locale.setDefault(Locale.FRANCE)
        try { assertEquals(3, day(DatesHelper.getStringFromDate(thursday))) } finally { Locale.setDefault(locale) }

        // getDaysOfMonth takes a 1-based month and the year: January 31, leap February 29, plain
        // February 28, November 30.
        assertEquals(listOf(31, 29, 28, 30), listOf(DatesHelper.getDaysOfMonth(1, 2026), DatesHelper.getDaysOfMonth(2, 2024),
            DatesHelper.getDaysOfMonth(2, 2026), DatesHelper.getDaysOfMonth(11, 2026)))
        assertEquals("Feb", DatesHelper.getMonthName(2024, 2))
        assertEquals("01 Feb 2024", DatesHelper.getStringFromDate(DatesHelper.getFirstDateOfMonth("Feb", 2024)))
        // getLastDateOfMonth takes the month number, its short name and the year.
        assertEquals("29 Feb 2024", DatesHelper.getStringFromDate(DatesHelper.getLastDateOfMonth(2, "Feb", 2024)))
        assertEquals("31 Dec 2025", DatesHelper.getStringFromDate(DatesHelper.getLastDateOfMonth(12, DatesHelper.getMonthName(2025, 12), 2025)))
    }

    /**
     * Three rows of each kind are inserted at 1000, 2000 and 3000 ms, so each range below checks
     * its bounds.
     */
    @Test fun daoRangesAreInclusiveAndPurchasesComeOldestFirst() = runBlocking {
        val db = TestSupport.db
        for (t in listOf(1000L, 2000L, 3000L)) {
            db.orderDao().insert(OrderModel().apply { name = "o$t"; timeInMillis = t })
            db.orderItemsDao().insert(OrderItemsModel().apply { productId = 1; name = "i$t"; timeInMillis = t })
            db.expenceDao().insert(ExpenseModel().apply { name = "e$t"; timeInMillis = t })
            // The oldest purchase is used up (closed); the two others are open.
            db.purchaseDoa().insert(PurchaseModel().apply { productId = 1; name = "p$t"; timeInMillis = t; status = (t > 1000).toString() })
        }
        // Both bounds are inclusive. Results are sorted because the queries' own order is not
        // checked.
        assertEquals(listOf("o1000", "o2000"), db.orderDao().getOrders(1000, 2000).map { it.name }.sorted())
        assertEquals(2, db.orderDao().getOrderCounts(1000, 2000))
        // A range with its bounds reversed matches nothing.
        assertEquals(emptyList<OrderModel>(), db.orderDao().getOrders(2000, 1000))
        assertEquals(listOf("i2000", "i3000"), db.orderItemsDao().getOrdersDateToDate(2000, 3000).map { it.name }.sorted())
        // Finds the item of product 1 at time 2000.
        assertEquals("i2000", db.orderItemsDao().getOrderItem(1, 2000).name)
        assertEquals(listOf("e2000", "e3000"), db.expenceDao().getExpenses(2000, 3000).map { it.name!! }.sorted())
        // Range queries return closed purchases as well as open ones.
        assertEquals(listOf("p1000", "p2000"), db.purchaseDoa().getPurchasesDateToDate(1000, 2000).map { it.name }.sorted())
        // getPurchase returns the oldest open purchase, skipping the closed p1000. getPurchaseDESC
        // returns the newest open one.
        assertEquals("p2000", db.purchaseDoa().getPurchase(1, "true").name)
        assertEquals("p3000", db.purchaseDoa().getPurchaseDESC(1, "true").name)
    }

    @Test fun reportGroupsSalesByNamePurchasesByProductAndCreditsByDebtor() {
        // Coffee starts with 5 in stock at cost 4 and price 10; Tea with 4 at cost 3 and price 5.
        val coffee = TestSupport.seedProduct("Coffee", "Drinks", 5, 10.0, 4.0)
        TestSupport.seedProduct("Tea", "Drinks", 4, 5.0, 3.0)
        runBlocking {
            TestSupport.db.purchaseDoa().insert(PurchaseModel().apply {
                productId = coffee.id; name = "Coffee"; quantity = 5; originalQuantity = 5; cost = 2.0; price = 10.0
                timeInMillis = DatesHelper.getTodayMillis(); date = DatesHelper.getStringDate(); status = "true"
            })
        }
        // Price and cost are line totals, as paying stores them.
        order("Coffee", 2, 20.0, 0)
        order("Coffee", 1, 10.0, 0, "Abebe")
        order("Tea", 1, 5.0, 0, "Abebe")
        order("Tea", 2, 10.0, 0, "Sara")
        val home = openReports()
        val report = home.currentFragment() as ReportFragment

        // rSalesList keeps one row per order; the first Coffee row holds quantity 2.
        assertEquals(listOf("Coffee", "2"), report.rSalesList.row("Coffee").take(2))
        // Grouped by name and counting credit sales as well: Coffee 2 + 1 units, 20 + 10 in sales.
        assertEquals(listOf("3", "30.0"), report.rSalesListGrouped.row("Coffee").drop(1))
        // Tea 1 + 2 units, 5 + 10 in sales.
        assertEquals(listOf("3", "15.0"), report.rSalesListGrouped.row("Tea").drop(1))
        // Columns are quantity, cost and price totals: the seeded 5 plus the purchased 5 make 10,
        // cost 5 × 4 + 5 × 2 = 30, price 10 × 10 = 100.
        assertEquals(listOf("10", "30.0", "100.0"), report.rPurchasesListGrouped.row("Coffee").drop(1))
        // Tea's single seeded purchase: 4 units, 4 × 3 cost, 4 × 5 price.
        assertEquals(listOf("4", "12.0", "20.0"), report.rPurchasesListGrouped.row("Tea").drop(1))
        // Column 1 is quantity and column 2 the debtor: Abebe's two one-unit credit sales show as
        // quantity 2.
        assertEquals(listOf("2", "Abebe"), report.rSalesListCredit.first { it[2] == "Abebe" }.subList(1, 3))
        assertEquals(listOf("Tea", "2", "Sara"), report.rSalesListCredit.first { it[2] == "Sara" }.take(3))
        assertEquals(3, report.rSalesListCredit.size)
        // Two open purchases of one product: 5 at 4 and 5 at 2 are worth 30.
        assertEquals("Remaining purchases: Br 42.0", home.findViewById<TextView>(R.id.remainingPurchasesTV).text.toString())
        // Merged, the two show their average unit cost, 3, and their worth, 30.
        assertEquals(listOf("10", "3.0", "30.0"), report.rInventoryList.row("Coffee").drop(1))
    }

    @Test fun lastWeekAndThisWeekOnTheReportScreen() {
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 gives days
        // since Monday: Monday 2 gives 0, Sunday 1 gives 6.
        val sinceMonday = (Calendar.getInstance()[Calendar.DAY_OF_WEEK] + 5) % 7
        // Profits 1, 2, 4, ...: each sum names the days it holds.
        order("Old", 1, 1.0, sinceMonday + 8)
        order("LastMonday", 1, 2.0, sinceMonday + 7)
        order("LastWednesday", 1, 4.0, sinceMonday + 5)
        order("LastSunday", 1, 8.0, sinceMonday + 1)
        // This week's Monday; a range's total names the days it holds because each price is a
        // distinct power of two.
        order("Monday", 1, 16.0, sinceMonday)
        order("Today", 1, 32.0, 0)
        val home = openReports()
        val profit = home.findViewById<TextView>(R.id.profitTV)
        // Today holds only the order priced 32.
        assertEquals("Profit: Br 32.00", profit.text.toString())
        pick(home, "This week")
        // This week: 16 + 32.
        assertEquals("Profit: Br 48.00", profit.text.toString())
        pick(home, "Last week")
        // Last week: 2 + 4 + 8.
        assertEquals("Profit: Br 14.00", profit.text.toString())
        pick(home, "All time")
        // All time: 1 + 2 + 4 + 8 + 16 + 32.
        assertEquals("Profit: Br 63.00", profit.text.toString())
        // Today again; a later change in the data leaves it on Today.
        pick(home, "Today")
        // The expense is dated at time 1, far outside Today.
        runBlocking { TestSupport.db.expenceDao().insert(ExpenseModel().apply { name = "Rent"; amount = "5"; timeInMillis = 1 }) }
        // Gives the database observer about a second of main-looper turns to reload after the
        // insert.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Profit: Br 32.00", profit.text.toString())
    }

    /**
     * Takes the first row whose column 0 is the name; throws if there is none.
     */
    private fun List<ArrayList<String>>.row(name: String) = first { it[0] == name }

    /**
     * No cost is set, which is why the profits above match the summed prices.
     */
    private fun order(name: String, quantity: Long, price: Double, daysAgo: Int, debtor: String = "") = runBlocking {
        val day = DatesHelper.getPreviousDate(daysAgo)
        TestSupport.db.orderDao().insert(OrderModel().apply {
            this.name = name; this.quantity = quantity; this.price = price
            timeInMillis = day.time; date = DatesHelper.getStringFromDate(day)
            isCredit = debtor.isNotEmpty(); creditorName = debtor
        })
    }

    /** Opens Reports from the menu and waits for its first range, Today, to load. */
    private fun openReports(): HomeActivity {
        val home = TestSupport.launchHome()
        home.findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menuReports))
        TestSupport.waitUntil("report screen") { home.currentFragment() is ReportFragment }
        TestSupport.waitUntil("today's report") { home.findViewById<View>(R.id.generateBtn).visibility == View.VISIBLE }
        return home
    }

    /** Picks a range; the cleared profit line is written again once that range has loaded. */
    private fun pick(home: HomeActivity, range: String) {
        val spinner = home.findViewById<Spinner>(R.id.reportsSpinner)
        // Clearing the profit line lets the wait below tell when the new range has written it.
        home.findViewById<TextView>(R.id.profitTV).text = ""
        // The two-argument form reports the choice once, as a device does; Robolectric's
        // setSelection(position) reports it a second time, and that late load could overwrite the next.
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == range }, false)
        TestSupport.waitUntil(range) {
            home.findViewById<TextView>(R.id.profitTV).text.isNotEmpty() && home.findViewById<View>(R.id.generateBtn).visibility == View.VISIBLE
        }
    }
}

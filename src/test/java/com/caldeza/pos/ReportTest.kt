/*
 * Checks the report screen end to end in Robolectric. The test seeds two products, orders at
 * different ages and one expense, then opens Reports from the menu and checks the profit line for
 * Today and for a picked date range. It then generates the PDF, reads its text back with OpenPDF's
 * extractor and confirms that the PDF viewer opens that file. The order helper writes each order's
 * time and date string from the same day, so range queries and the printed date agree. The
 * pickDate helper works the date picker dialog as a user would and waits for the field to show the
 * chosen date.
 */
package com.caldeza.pos

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.fragments.PdfViewFragment
import com.caldeza.pos.fragments.PdfViewFragmentArgs
import com.caldeza.pos.fragments.ReportFragment
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.models_of_expenses.ExpenseModel
import com.caldeza.pos.utils.DatesHelper
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ReportTest {
    /**
     * A fresh database per test keeps the profit sums limited to the orders seeded here.
     */
    @Before fun setUp() = TestSupport.resetDatabase()

    @Test fun rangesProfitSectionsAndGeneratedPdf() {
        // Each product starts with 10 in stock, Coffee at price 10 and cost 6, Tea at 5 and 3.
        TestSupport.seedProduct("Coffee", "Drinks", 10, 10.0, 6.0)
        TestSupport.seedProduct("Tea", "Drinks", 10, 5.0, 3.0)
        // Orders as paying leaves them: price and cost are line totals.
        order("Coffee", 2, 20.0, 12.0, daysAgo = 0)
        // A non-empty debtor marks the order as a credit sale.
        order("Tea", 3, 15.0, 9.0, daysAgo = 0, debtor = "Abebe")
        order("Coffee", 1, 10.0, 6.0, daysAgo = 3)
        // Forty days back falls outside both Today and the five-day range.
        order("Tea", 4, 20.0, 12.0, daysAgo = 40)
        // runBlocking waits for the insert to finish before the screen is launched.
        runBlocking {
            TestSupport.db.expenceDao().insert(ExpenseModel().apply {
                // The expense amount is stored as a string.
                name = "Rent"; amount = "7"; reason = "Shop rent"
                timeInMillis = DatesHelper.getTodayMillis(); date = DatesHelper.getStringDate()
            })
        }

        val home = TestSupport.launchHome()
        home.findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Invokes the popup's click listener with the Reports item, as a tap on that entry would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menuReports))
        TestSupport.waitUntil("report screen") { home.currentFragment() is ReportFragment }
        val profit = home.findViewById<TextView>(R.id.profitTV)
        val generate = home.findViewById<View>(R.id.generateBtn)
        // The first entry, Today, loads with no tap: 20 + 15 - (12 + 9).
        TestSupport.waitUntil("today's report") { generate.visibility == View.VISIBLE }
        // Profit has two decimals, and the expense of 7 is not taken off in this line.
        assertEquals("Profit: Br 14.00", profit.text.toString())
        // Seeded stock at cost: Coffee 10 × 6 plus Tea 10 × 3 makes 90.
        assertEquals("Remaining purchases: Br 90.0", home.findViewById<TextView>(R.id.remainingPurchasesTV).text.toString())

        val spinner = home.findViewById<Spinner>(R.id.reportsSpinner)
        // Index 6 of the spinner is the custom range.
        assertEquals("Date to date", spinner.getItemAtPosition(6))
        spinner.setSelection(6)
        TestSupport.waitUntil("date fields") { home.findViewById<LinearLayout>(R.id.customDateView).visibility == View.VISIBLE }
        // Generate stays hidden until a range has loaded.
        assertEquals(View.GONE, generate.visibility)
        // Only the from date picked: nothing loads and Generate stays hidden.
        pickDate(home.findViewById(R.id.fromDateTV), daysAgo = 5)
        assertEquals(View.GONE, generate.visibility)
        pickDate(home.findViewById(R.id.toDateTV), daysAgo = 0)
        TestSupport.waitUntil("range report") { generate.visibility == View.VISIBLE }
        // Orders from 5 days ago to today are those of today and 3 days ago: sales 20 + 15 + 10 =
        // 45, cost 12 + 9 + 6 = 27, profit 18.
        assertEquals("Profit: Br 18.00", profit.text.toString())

        home.findViewById<CheckBox>(R.id.expensesCheck).performClick()
        generate.performClick()
        // The report is written as Caldeza.pdf in the app's external files directory.
        val file = File(home.getExternalFilesDir(null), "Caldeza.pdf")
        val reader = PdfReader(file.path)
        // Joins the text of every page, so the checks below do not depend on page breaks.
        val text = (1..reader.numberOfPages).joinToString("\n") { PdfTextExtractor(reader).getTextFromPage(it) }
        reader.close()
        // Sales rows read name, quantity, unit price and total; credit rows carry the debtor's
        // name before the total.
        for (part in listOf("From date: " + DatesHelper.getStringFromDate(DatesHelper.getPreviousDate(5)), "Net profit",
                "Sales Details", "Coffee 2 10.0 20.0 ", "Credited Sale Details", "Tea 3 Abebe 15.0 ", "Purchase Details", "Inventory", "Coffee", "Tea"))
            assertTrue("$part in $text", text.contains(part))
        assertFalse(text.contains("Shop rent"))

        // After generating, the app moves to the PDF viewer with the file's path as its argument.
        TestSupport.waitUntil("PDF view") { home.currentFragment() is PdfViewFragment }
        val viewer = home.currentFragment() as PdfViewFragment
        assertEquals(file.path, PdfViewFragmentArgs.fromBundle(viewer.requireArguments()).path)
        assertTrue(viewer.view!!.isAttachedToWindow)
    }

    /**
     * Price and cost are passed as line totals. The day is computed once, so timeInMillis and the
     * date string describe the same day.
     */
    private fun order(name: String, quantity: Long, price: Double, cost: Double, daysAgo: Int, debtor: String = "") =
        runBlocking {
            val day = DatesHelper.getPreviousDate(daysAgo)
            TestSupport.db.orderDao().insert(OrderModel().apply {
                this.name = name; this.quantity = quantity; this.price = price; this.cost = cost
                timeInMillis = day.time; date = DatesHelper.getStringFromDate(day)
                isCredit = debtor.isNotEmpty(); creditorName = debtor
            })
        }

    /**
     * Clicking the field opens a DatePickerDialog, and pressing the positive button applies the
     * chosen day.
     */
    private fun pickDate(field: TextView, daysAgo: Int) {
        field.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { time = DatesHelper.getPreviousDate(daysAgo) }
        // Calendar.MONTH is zero-based, which is what DatePickerDialog.updateDate expects.
        dialog.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits until the field shows the picked day in the app's own format.
        TestSupport.waitUntil("picked date") { field.text.toString() == DatesHelper.getStringFromDate(day.time) }
    }
}

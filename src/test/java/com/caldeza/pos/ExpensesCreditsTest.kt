/*
 * Exercises the Expenses and Credits activities, each reached through HomeActivity's popup menu.
 * openFromMenu fires the menu listener directly, checks that the started intent names the expected
 * class, and builds that activity from the intent. rowTexts forces a layout so there are rows to
 * read. One test covers expense validation, storage and listing; the other seeds credit orders and
 * checks the per-debtor grouping and the paid switch.
 */
package com.caldeza.pos

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.localDataBase.OrderModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExpensesCreditsTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /** Opens a screen through HomeActivity's menu and starts the activity it asks for. */
    private fun <T : Activity> openFromMenu(menuId: Int, cls: Class<T>): T {
        val home = TestSupport.launchHome()
        home.findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(menuId))
        // Robolectric only records the start request, so the activity is built here from the
        // recorded intent.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The text of view textId in each laid-out row of the list. */
    private fun RecyclerView.rowTexts(textId: Int): List<String> {
        // A RecyclerView has no child rows until it is measured and laid out; a fixed 1080 by 1920
        // frame makes it create the visible rows, and only those are read.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    @Test fun expensesNeedAnAmountAndAreListedAndStored() {
        val screen = openFromMenu(R.id.menuExpenses, ExpensesActivity::class.java)
        val save = screen.findViewById<View>(R.id.btn_save_expenses)
        fun type(id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

        type(R.id.et_expense_name, "Rent"); type(R.id.et_expense_reason, "May")
        save.performClick()
        // A name and reason without an amount are refused with this toast.
        assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast())

        for ((amount, name, reason) in listOf(Triple("300", "Rent", "May"), Triple("12.5", "Tea", "Guests"))) {
            type(R.id.et_expense_amount, amount); type(R.id.et_expense_name, name); type(R.id.et_expense_reason, reason)
            save.performClick()
            // The amount box emptying signals that the save went through, so the next expense is
            // typed only after it.
            TestSupport.waitUntil("fields cleared") { screen.findViewById<EditText>(R.id.et_expense_amount).text.isEmpty() }
        }
        val stored = runBlocking { TestSupport.db.expenceDao().getExpenses(0, Long.MAX_VALUE) }
        // Sets are compared because neither the stored nor the listed order is checked.
        assertEquals(setOf("300 Rent May", "12.5 Tea Guests"), stored.map { "${it.amount} ${it.name} ${it.reason}" }.toSet())
        val list = screen.findViewById<RecyclerView>(R.id.rv_expences)
        TestSupport.waitUntil("both listed") { list.adapter?.itemCount == 2 }
        assertEquals(setOf("Rent", "Tea"), list.rowTexts(R.id.tv_name_expence_row).toSet())
        assertEquals(setOf("300", "12.5"), list.rowTexts(R.id.tv_amount_expense).toSet())
    }

    @Test fun creditsGroupOneRowPerDebtorAndThePaidSwitchUpdatesOnlyThatDebtor() {
        runBlocking {
            // Both debtors bought Tea; one cash sale has no debtor and stays off the list.
            for ((i, o) in listOf(Triple("Tea", 10.0, "Ali"), Triple("Sugar", 5.0, "Ali"),
                    Triple("Tea", 10.0, "Bilal"), Triple("Tea", 10.0, "")).withIndex())
                TestSupport.db.orderDao().insert(OrderModel().apply {
                    name = o.first; price = o.second; quantity = 2; cost = 1.0; date = "01-01-2024"
                    // Times fall by one per row, from 1000 down to 997; isCredit is true exactly
                    // when a debtor name is given.
                    timeInMillis = 1000L - i; creditorName = o.third; isCredit = o.third.isNotEmpty()
                })
        }
        val screen = openFromMenu(R.id.menuCredits, CreditActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_credit)
        TestSupport.waitUntil("debtors listed") { list.adapter?.itemCount == 2 }
        // Only two rows: the cash sale is left out, and Ali's two orders share one row.
        assertEquals(listOf("Ali", "Bilal"), list.rowTexts(R.id.tv_name_credit_row))
        // The summed line totals: 10 + 5 for Ali.
        assertEquals(listOf("Br 15.0", "Br 10.0"), list.rowTexts(R.id.tv_desc_credits_row).map { it.substringBefore("  ") })

        val aliSwitch = list.getChildAt(0).findViewById<Switch>(R.id.sw_credit_paid)
        assertEquals(false, aliSwitch.isChecked)
        // Marking Ali paid sets isCredit false on both of Ali's orders, while Bilal's order stays
        // true.
        aliSwitch.performClick()
        fun credits() = runBlocking { TestSupport.db.orderDao().getOrders(0, Long.MAX_VALUE) }
            .filter { it.creditorName.isNotEmpty() }.map { "${it.creditorName} ${it.name} ${it.isCredit}" }.toSet()
        TestSupport.waitUntil("Ali paid") { credits() == setOf("Ali Tea false", "Ali Sugar false", "Bilal Tea true") }
        // Ali's paid row, recycled for Bilal's unpaid one, changes no debtor.
        TestSupport.waitUntil("Ali shown paid") { list.getChildAt(0)?.findViewById<Switch>(R.id.sw_credit_paid)?.isChecked == true }
        // Binds Bilal's position into the holder showing Ali as paid, so the switch flips back to
        // unchecked during the bind; that change must not count as a tap.
        list.adapter!!.bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 1)
        // Idles the main looper fifty times with 20 ms sleeps, about a second, so any write set
        // off by the rebind lands before the check.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(setOf("Ali Tea false", "Ali Sugar false", "Bilal Tea true"), credits())
    }
}

/*
 * Drives HomeActivity's Orders and Cart screens under Robolectric, against a database that setUp
 * empties before each test. The helpers tap product rows by name, read the total label, and run a
 * payment that returns the toast or the button text. The test chains them: it edits cart lines,
 * discounts one, and pays in cash and then on credit. It then checks the stored orders, daily
 * order items, stock and purchase lots.
 */
package com.caldeza.pos

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.TestSupport.clickRow
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.db
import com.caldeza.pos.TestSupport.waitUntil
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.fragments.CartFragment
import com.caldeza.pos.fragments.OrderFragment
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.utils.DatesHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /** On the Orders screen, taps each named product once, then opens the cart. */
    private fun HomeActivity.addAndOpenCart(vararg names: String) {
        // Switches to Orders only when another screen is showing, so the helper can be called
        // again from any screen.
        if (currentFragment() !is OrderFragment) findViewById<View>(R.id.navOrders).performClick()
        // Both are lambdas, so each call reads the current view and adapter; with no adapter yet,
        // the name list is empty.
        val rv = { findViewById<RecyclerView>(R.id.productsRecyclerView) }
        val shown = { (rv()?.adapter as ProductsAdapter?)?.list?.map { it.name }.orEmpty() }
        // Rows are tapped only once every requested name is listed, so indexOf never gives -1; a
        // repeated name, such as Tea three times, taps the same row each time.
        waitUntil("products") { names.all { it in shown() } }
        names.forEach { rv().clickRow(shown().indexOf(it)) }
        findViewById<View>(R.id.navCart).performClick()
        waitUntil("cart") { currentFragment() is CartFragment }
    }

    private fun HomeActivity.total() = findViewById<TextView>(R.id.totalPriceTV).text.toString()

    /**
     * A null credit pays in cash; any other value pays on credit with that debtor name, and an
     * empty name exercises the name check.
     */
    private fun HomeActivity.pay(credit: String?): String {
        val box = findViewById<CheckBox>(R.id.chbx_is_credit_id)
        // Clicks the box only when its state differs from the wanted one, so a box left checked by
        // an earlier call is cleared for a cash sale.
        if ((credit != null) != box.isChecked) box.performClick()
        if (credit != null) findViewById<EditText>(R.id.et_credit).setText(credit)
        // Clears toasts so one from an earlier step is not taken as this payment's outcome.
        ShadowToast.reset()
        val btn = findViewById<Button>(R.id.paymentBtn)
        btn.performClick()
        waitUntil("payment") { btn.text == "Saved" || ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast() ?: btn.text.toString()
    }

    @Test fun editsCartThenPaysInCashAndOnCredit() {
        // The arguments are name, category, quantity, price and cost, as the totals below bear
        // out: one Tea in stock, priced 10 and bought at 6.
        val tea = TestSupport.seedProduct("Tea", "Drinks", 1, 10.0, 6.0)
        runBlocking {
            // Tea's second, newer purchase: 4 more at cost 7.
            db.purchaseDoa().insert(PurchaseModel().apply {
                productId = tea.id; name = "Tea"; quantity = 4; originalQuantity = 4; cost = 7.0; price = 10.0
                // The extra millisecond makes this lot newer than the seeded one; the seeded lot
                // at cost 6 is the one used up first.
                timeInMillis = DatesHelper.getTodayMillis() + 1; date = DatesHelper.getStringDate(); status = "true"
            })
            db.productsDao().update(tea.apply { quantity = 5 })
        }
        val coffee = TestSupport.seedProduct("Coffee", "Drinks", 3, 20.0, 12.0)
        val juice = TestSupport.seedProduct("Juice", "Drinks", 4, 15.0, 9.0)

        val home = TestSupport.launchHome()
        home.addAndOpenCart("Tea", "Tea", "Tea", "Coffee", "Juice")
        val lines = home.findViewById<RecyclerView>(R.id.orderRecyclerView)
        // Three Tea at 10, one Coffee at 20 and one Juice at 15 give 30 + 20 + 15 = 65.
        assertEquals("Br 65.0", home.total())

        // Rows are in the order added, Tea, Coffee, Juice, so one Tea fewer gives 65 - 10 = 55.
        lines.clickRow(0, R.id.remove_qnt) // Tea 3 -> 2
        waitUntil("minus") { home.total() == "Br 55.0" }
        // One more Coffee gives 55 + 20 = 75; dropping the Juice line then gives 75 - 15 = 60.
        lines.clickRow(1, R.id.add_qnt) // Coffee 1 -> 2
        waitUntil("plus") { home.total() == "Br 75.0" }
        lines.clickRow(2, R.id.remove_item) // Juice
        waitUntil("removed") { home.total() == "Br 60.0" }
        assertEquals(2, lines.adapter!!.itemCount)

        lines.clickRow(1, R.id.price) // an emptied box is no discount
        ShadowDialog.getLatestDialog().apply { findViewById<EditText>(R.id.price_box).setText(""); findViewById<View>(R.id.confirmBtn).performClick() }
        assertEquals("Br 60.0", home.total())
        // The box holds the line total: add_price raises 34 to 35, so Coffee's two units come to
        // 35 instead of 40, and the total becomes 20 + 35 = 55.
        lines.clickRow(1, R.id.price)
        val discount = ShadowDialog.getLatestDialog()
        discount.findViewById<EditText>(R.id.price_box).setText("34")
        discount.findViewById<View>(R.id.add_price).performClick()
        discount.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals("Br 55.0", home.total())

        assertEquals("Please enter Debtor name.", home.pay(""))
        assertEquals(0, runBlocking { db.orderDao().getOrderCounts() })
        assertEquals("Saved", home.pay(null))

        home.addAndOpenCart("Tea")
        assertEquals("Saved", home.pay("Abebe"))

        runBlocking {
            // Each cart line becomes one order row with its line total as price; cash rows carry
            // an empty debtor name, hence the trailing space.
            val orders = db.orderDao().getOrders(0, Long.MAX_VALUE)
                .map { "${it.name} ${it.quantity} ${it.price} ${it.isCredit} ${it.creditorName}" }.sorted()
            assertEquals(listOf("Coffee 2 35.0 false ", "Tea 1 10.0 true Abebe", "Tea 2 20.0 false "), orders)

            val today = DatesHelper.getTodayMillis()
            // Both Tea sales merge into today's one item: quantity 2 + 1 = 3 and price 20 + 10 =
            // 30, with cost taken lot by lot.
            val teaItem = db.orderItemsDao().getOrderItem(tea.id, today)
            assertEquals("3 20.0 30.0", "${teaItem.quantity} ${teaItem.cost} ${teaItem.price}") // costs 6 + 7 + 7
            val coffeeItem = db.orderItemsDao().getOrderItem(coffee.id, today)
            assertEquals("2 35.0", "${coffeeItem.quantity} ${coffeeItem.price}")
            assertEquals(2, db.orderItemsDao().getOrdersDateToDate(0, Long.MAX_VALUE).size) // one row a product a day

            // Tea 5 - 3 = 2 and Coffee 3 - 2 = 1; Juice stays at 4, since its line was removed
            // before paying.
            assertEquals(listOf(2L, 1L, 4L), listOf(tea, coffee, juice).map { db.productsDao().getProduct(it.id).quantity })
            val teaPurchases = db.purchaseDoa().getPurchasesDateToDate(0, Long.MAX_VALUE).filter { it.productId == tea.id }
            // The older one-unit lot is used up and turns false; the newer lot keeps 4 - 2 = 2 and
            // stays true.
            assertEquals(listOf("0 false", "2 true"), teaPurchases.map { "${it.quantity} ${it.status}" })
        }
    }
}

/*
 * Covers selling on the order screen in Robolectric. Products are tapped as single units or as
 * lots through the lot dialog, with checks against stock, search and category filters, and the
 * resulting order lines are read from the SharedViewModel. A second test starts the order-line
 * counter at 49 so that the 51st new line brings up the PIN dialog instead. The row helper lays
 * out the products list until the tapped product's view holder exists, then reads its cart count
 * and stock text.
 */
package com.caldeza.pos

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.TestSupport.app
import com.caldeza.pos.TestSupport.clickRow
import com.caldeza.pos.TestSupport.waitUntil
import com.caldeza.pos.adapters.CategoriesAdapter
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.viewModels.SharedViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SellTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    private fun HomeActivity.products() = findViewById<RecyclerView>(R.id.productsRecyclerView)
    /**
     * Null-safe so waits can poll it before the adapter is set.
     */
    private fun HomeActivity.shown() = (products().adapter as ProductsAdapter?)?.list?.map { it.name }.orEmpty()

    /**
     * Looks up the product's current position each time, since filters change the list.
     */
    private fun HomeActivity.tap(name: String) = products().clickRow(shown().indexOf(name))

    /** Cart count and stock shown on the product's row. */
    private fun HomeActivity.row(name: String): String {
        val rv = products()
        val at = shown().indexOf(name)
        // Exact specs force a fixed 1080 × 1920 measure.
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // Measures and lays out on each poll so the RecyclerView binds a holder for that position.
        waitUntil("row $name") { rv.measure(spec(1080), spec(1920)); rv.layout(0, 0, 1080, 1920); rv.findViewHolderForAdapterPosition(at) != null }
        val v = rv.findViewHolderForAdapterPosition(at)!!.itemView
        // Gives text such as "2 / Qnt 0": units in the cart, then the stock label.
        return "${v.findViewById<TextView>(R.id.cartItems).text} / ${v.findViewById<TextView>(R.id.qnt).text}"
    }

    /**
     * Maps each order line's name to "quantity price", with price as the line total.
     */
    private fun HomeActivity.lines() =
        ViewModelProvider(this)[SharedViewModel::class.java].orderItemList.associate { it.name to "${it.quantity} ${it.price}" }

    /**
     * The view with id tv_lot_item_select_dialouge shows the lot size and also picks a whole lot;
     * tv_single_item_select_dialouge picks one unit.
     */
    private fun lotDialog(pick: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("3 items lot", dialog.findViewById<TextView>(R.id.tv_lot_item_select_dialouge).text.toString())
        dialog.findViewById<TextView>(pick).performClick()
        waitUntil { !dialog.isShowing }
    }

    private fun seed() {
        // Arguments are name, category, stock, unit price and unit cost; Sugar is also sold in
        // lots of 3.
        TestSupport.seedProduct("Tea", "Drinks", 2, 5.0, 3.0)
        TestSupport.seedProduct("Coffee", "Drinks", 10, 8.0, 4.0)
        // Milk has no stock and does not appear in the list.
        TestSupport.seedProduct("Milk", "Drinks", 0, 4.0, 2.0)
        TestSupport.seedProduct("Sugar", "Food", 5, 2.0, 1.0, lot = 3)
        // A category with no products.
        runBlocking { TestSupport.db.categoryDao().insert(CategoriesModel().apply { name = "Empty"; date = 1 }) }
    }

    @Test fun sellsUnitsAndLotsWithSearchAndCategories() {
        seed()
        val home = TestSupport.launchHome()
        waitUntil("products") { home.shown().size == 3 }
        // Milk, with 0 stock, is left out.
        assertEquals(setOf("Tea", "Coffee", "Sugar"), home.shown().toSet())
        val cats = home.findViewById<RecyclerView>(R.id.catsRecyclerView)
        val catNames = (cats.adapter as CategoriesAdapter).list.map { it.name }
        assertEquals("all", catNames[0])
        // "all" comes first; the empty category is not listed.
        assertEquals(setOf("Drinks", "Food"), catNames.drop(1).toSet())

        home.tap("Tea"); home.tap("Tea")
        // Tea's whole stock of 2 is in the cart.
        assertEquals("2 / Qnt 0", home.row("Tea"))
        home.tap("Tea")
        assertEquals("Insufficient items", ShadowToast.getTextOfLatestToast())

        home.tap("Sugar"); lotDialog(R.id.tv_lot_item_select_dialouge)
        val lot = ViewModelProvider(home)[SharedViewModel::class.java].orderItemList.single { it.name == "Sugar" }
        // One lot of 3: price 3 × 2 and cost 3 × 1.
        assertEquals("3 6.0 3.0", "${lot.quantity} ${lot.price} ${lot.cost}") // a new lot line holds line totals
        ShadowToast.reset()
        home.tap("Sugar"); lotDialog(R.id.tv_lot_item_select_dialouge) // 2 left: not a whole lot
        assertEquals("Insufficient items", ShadowToast.getTextOfLatestToast())
        // One unit more makes 4 Sugar in the cart, leaving 5 − 4 = 1.
        home.tap("Sugar"); lotDialog(R.id.tv_single_item_select_dialouge)
        assertEquals("4 / Qnt 1", home.row("Sugar"))

        val search = home.findViewById<EditText>(R.id.searchBox)
        // "OFF" matches Coffee, so the search ignores case.
        search.setText("OFF")
        assertEquals(listOf("Coffee"), home.shown())
        home.tap("Coffee")
        search.setText("")
        waitUntil("all after search") { home.shown().size == 3 }
        // One Coffee in the cart; 10 − 1 = 9 left.
        assertEquals("1 / Qnt 9", home.row("Coffee"))

        cats.clickRow(catNames.indexOf("Food"))
        waitUntil("Food only") { home.shown() == listOf("Sugar") }
        cats.clickRow(0)
        waitUntil("all again") { home.shown().size == 3 }

        // Tea 2 × 5, Sugar 6 for the lot plus 2 for the unit, Coffee 1 × 8.
        assertEquals(mapOf("Tea" to "2 10.0", "Sugar" to "4 8.0", "Coffee" to "1 8.0"), home.lines())

        // The last category is chosen, then goes with its products as Manage store does; another tap still works.
        cats.clickRow(2)
        // Category order is not fixed, so the names are taken from the positions actually shown.
        val (kept, gone) = catNames[1] to catNames[2]
        runBlocking {
            for (name in listOf("Tea", "Coffee", "Milk", "Sugar"))
                // Deletes only the products that belong to the removed category.
                TestSupport.db.productsDao().getProductByName(name).takeIf { it.category == gone }?.let { TestSupport.db.productsDao().delete(it) }
            TestSupport.db.categoryDao().delete(TestSupport.db.categoryDao().getCategory(gone!!))
        }
        // The category list follows the database change on its own.
        waitUntil("$gone gone") { (cats.adapter as CategoriesAdapter).list.map { it.name } == listOf("all", kept) }
        cats.clickRow(1)
        // Which products remain depends on which category was kept.
        waitUntil("$kept only") { home.shown().toSet() == if (kept == "Food") setOf("Sugar") else setOf("Tea", "Coffee") }
    }

    @Test fun freeVersionCapsNewOrderLinesAtFifty() {
        seed()
        // Starting the stored counter at 49 leaves room for exactly one new line.
        CurrentUser.setOrderCont(app, 49)
        val home = TestSupport.launchHome()
        waitUntil("products") { home.shown().size == 3 }

        home.tap("Tea")
        // The new line raised the counter to 50.
        assertEquals(50, CurrentUser.getOrderCont(app))
        // The 50th line is allowed without a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // The 51st new line: the admin dialog instead, nothing added.
        home.tap("Coffee")
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_pin))
        // Coffee was not added.
        assertEquals(mapOf("Tea" to "1 5.0"), home.lines())
        // A lot line is blocked the same way.
        home.tap("Sugar"); lotDialog(R.id.tv_lot_item_select_dialouge)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_pin))

        // A unit more on an existing line is not a new line.
        home.tap("Tea")
        assertEquals(mapOf("Tea" to "2 10.0"), home.lines())
        // Adding to an existing line leaves the counter unchanged.
        assertEquals(50, CurrentUser.getOrderCont(app))
        assertEquals(false, CurrentUser.isAdmin(app))
    }
}

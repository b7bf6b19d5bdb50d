/*
 * Tests the store management screen reached from HomeActivity's menu. openStore returns the
 * fragment's root view. shown, cats and clickProduct read and tap its two lists through their
 * adapters, so rows are found by name and an unset adapter reads as empty. The first test deletes,
 * filters by category and by search, then restocks. The second checks that both lists follow
 * database changes made after leaving and returning, and after a selected category disappears.
 */
package com.caldeza.pos

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.TestSupport.clickRow
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.db
import com.caldeza.pos.adapters.CategoriesAdapter
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.fragments.ManageStoreFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManageStoreTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    private fun HomeActivity.openStore(): View {
        findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menuManageStore))
        TestSupport.waitUntil("manage store") { currentFragment() is ManageStoreFragment }
        // Only the root view is returned, so callers must fetch it again once the fragment is
        // recreated.
        return currentFragment().requireView()
    }

    private fun View.shown(): List<String?> =
        (findViewById<RecyclerView>(R.id.productsRecyclerView).adapter as ProductsAdapter?)?.list.orEmpty().map { it.name }

    private fun View.cats(): List<String?> =
        (findViewById<RecyclerView>(R.id.catsRecyclerView).adapter as CategoriesAdapter?)?.list.orEmpty().map { it.name }

    /**
     * The row is found by its name's index in the adapter list, so tests do not depend on row
     * order; childId picks a view inside the row.
     */
    private fun View.clickProduct(name: String, childId: Int = View.NO_ID) =
        findViewById<RecyclerView>(R.id.productsRecyclerView).clickRow(shown().indexOf(name), childId)

    @Test fun listsSearchesRestocksAndDeletes() {
        TestSupport.seedProduct("Cola", "drinks", 5, 1.5, 1.0)
        TestSupport.seedProduct("Tea", "drinks", 4, 2.0, 1.2)
        TestSupport.seedProduct("Bread", "food", 3, 3.0, 2.0)
        val view = TestSupport.launchHome().openStore()
        TestSupport.waitUntil("products") { view.shown().size == 3 }
        assertEquals(setOf("all", "drinks", "food"), view.cats().toSet())
        // "all" heads the list, ahead of one entry per category in use.
        assertEquals("all", view.cats()[0])

        // Delete from the first list, before any category was tapped: food loses its last product.
        view.clickProduct("Bread", R.id.deleteBtn)
        // The delete button asks first; only the positive button removes the product.
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Are you sure you want to delete this product?", shadowOf(confirm).message)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Bread was food's only product, so food leaves both the list and the category table.
        TestSupport.waitUntil("deleted") { view.shown().toSet() == setOf("Cola", "Tea") && view.cats().size == 2 }
        assertEquals(listOf("all", "drinks"), view.cats())
        runBlocking { assertEquals(null, db.categoryDao().getCategory("food")) }

        // A category, then the search box filters what it shows.
        view.findViewById<RecyclerView>(R.id.catsRecyclerView).clickRow(1)
        TestSupport.waitUntil { view.shown().size == 2 }
        // The search applies at once, without a wait, and ignores case: "CO" keeps Cola and drops
        // Tea.
        view.findViewById<EditText>(R.id.searchBox).setText("CO")
        assertEquals(listOf("Cola"), view.shown())

        // Restock: a unit quantity of 0 is refused, then 2 lots of 6 at a price raised by one.
        view.clickProduct("Cola")
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        val unitBox = dialog.findViewById<EditText>(R.id.unit_qnt_box)
        // The restock dialog starts with a unit quantity of 1.
        assertEquals("1", unitBox.text.toString())
        unitBox.setText("0")
        dialog.findViewById<View>(R.id.confirmBtn).performClick()
        // Zero units are refused with a toast, and the dialog stays open for another try.
        assertEquals("Invalid unit quantity", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        unitBox.setText("6")
        // Two lots of six units; one add_price tap then raises the 1.5 price to 2.5.
        repeat(2) { dialog.findViewById<View>(R.id.add_qnt).performClick() }
        dialog.findViewById<View>(R.id.add_price).performClick()
        dialog.findViewById<View>(R.id.confirmBtn).performClick()
        assertTrue(!dialog.isShowing)
        // The wait is on an active purchase with 2 lots, since originalQuantity holds the lot
        // count.
        TestSupport.waitUntil("restock") { runBlocking {
            db.purchaseDoa().getPurchases("true").any { it.originalQuantity == 2L } } }
        val cola = runBlocking { db.productsDao().getProductByName("Cola") }
        // Stock is 5 + 2 × 6 = 17, the lot size of 6 is kept on the product, and the price is 2.5.
        assertEquals(17L, cola.quantity)
        assertEquals(6L, cola.lot_unit_quantity)
        assertEquals(2.5, cola.price, 0.0)
        val purchase = runBlocking { db.purchaseDoa().getPurchases("true") }.single { it.originalQuantity == 2L }
        // The purchase stores 12 units, at the product's unchanged cost of 1.0 and the new price.
        assertEquals(listOf<Any?>(cola.id, "Cola", 12L, 1.0, 2.5),
            listOf(purchase.productId, purchase.name, purchase.quantity, purchase.cost, purchase.price))
        // The search stays on the restocked product, then a price change with no lot count adds no stock.
        val rows = { (view.findViewById<RecyclerView>(R.id.productsRecyclerView).adapter as ProductsAdapter).list }
        // The list refreshes with the new stock while the "CO" search still applies.
        TestSupport.waitUntil("restock shown") { rows().any { it.name == "Cola" && it.quantity == 17L } }
        assertEquals(listOf("Cola"), view.shown())
        view.clickProduct("Cola")
        val again = ShadowDialog.getLatestDialog() as Dialog
        // With no lot count entered, only the price moves, 2.5 + 1 = 3.5, and stock stays at 17.
        again.findViewById<View>(R.id.add_price).performClick()
        again.findViewById<View>(R.id.confirmBtn).performClick()
        TestSupport.waitUntil("price only") { runBlocking { db.productsDao().getProductByName("Cola").price == 3.5 } }
        assertEquals(17L, runBlocking { db.productsDao().getProductByName("Cola").quantity })
    }

    @Test fun listsFollowTheDataAfterEditingAndAfterACategoryGoes() {
        TestSupport.seedProduct("Cola", "drinks", 5, 1.5, 1.0)
        val home = TestSupport.launchHome()
        var view = home.openStore()
        TestSupport.waitUntil("products") { view.shown() == listOf("Cola") }
        // Away to edit a product and back: a product added meanwhile is listed.
        view.clickProduct("Cola", R.id.updateBtn)
        TestSupport.waitUntil("edit screen") { home.currentFragment() !is ManageStoreFragment }
        home.onBackPressedDispatcher.onBackPressed()
        TestSupport.waitUntil("store again") { home.currentFragment() is ManageStoreFragment }
        // Returning recreates the fragment's view, so it is fetched again.
        view = home.currentFragment().requireView()
        // Chips is seeded while the store shows, with no navigation, and must still appear in the
        // list.
        TestSupport.seedProduct("Chips", "snacks", 2, 1.0, 0.5)
        TestSupport.waitUntil("new product listed") { view.shown().toSet() == setOf("Cola", "Chips") }

        // The last category is chosen, then goes with its last product; another tap still works.
        TestSupport.waitUntil { view.cats() == listOf("all", "drinks", "snacks") }
        // Index 2 is snacks, the last category.
        view.findViewById<RecyclerView>(R.id.catsRecyclerView).clickRow(2)
        TestSupport.waitUntil { view.shown() == listOf("Chips") }
        view.clickProduct("Chips", R.id.deleteBtn)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting snacks' only product removes the selected category itself.
        TestSupport.waitUntil("snacks gone") { view.cats() == listOf("all", "drinks") }
        // A further tap, on drinks, still filters the products.
        view.findViewById<RecyclerView>(R.id.catsRecyclerView).clickRow(1)
        TestSupport.waitUntil { view.shown() == listOf("Cola") }
        // Selection flags follow the list: "all" off, drinks on.
        assertEquals(listOf(false, true), (view.findViewById<RecyclerView>(R.id.catsRecyclerView).adapter as CategoriesAdapter).list.map { it.selected })
    }
}

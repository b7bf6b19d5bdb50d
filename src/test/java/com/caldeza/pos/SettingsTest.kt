/*
 * Edits the store name and currency on the settings screen and checks them on screen and in
 * Preferences. It also switches the category and product sort orders from date to name, then
 * starts the home screen again to confirm the order screen lists both by name and prices carry the
 * new currency. The edit helper works the shared edit dialog, and the orders helper reads the
 * category and product names from the current fragment's adapters.
 */
package com.caldeza.pos

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.db
import com.caldeza.pos.adapters.CategoriesAdapter
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.fragments.SettingsFragment
import com.caldeza.pos.utils.Preferences
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Runs main-looper work queued within the next 500 ms, such as spinner selection callbacks.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Taps a setting's text, types into the dialog and presses Update. */
    private fun View.edit(id: Int, value: String) {
        findViewById<View>(id).performClick()
        // Every setting opens the same dialog, with a name box and an Update button.
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<EditText>(R.id.nameBox).setText(value)
        dialog.findViewById<View>(R.id.updateBtn).performClick()
    }

    /** The Orders screen's categories and products, as shown. */
    private fun HomeActivity.orders(): List<List<String?>> {
        // Reads from the current fragment's view; a missing adapter gives an empty list.
        val view = currentFragment().requireView()
        val cats = view.findViewById<RecyclerView>(R.id.catsRecyclerView).adapter as CategoriesAdapter?
        val products = view.findViewById<RecyclerView>(R.id.productsRecyclerView).adapter as ProductsAdapter?
        return listOf(cats?.list.orEmpty().map { it.name }, products?.list.orEmpty().map { it.name })
    }

    @Test fun storesNameCurrencyAndOrdersThatTheOrdersScreenFollows() {
        // Each product in its own category, added one after the other: newest first differs from by name.
        listOf("Apple" to "fruit", "Cherry" to "berries", "Banana" to "tropical").forEachIndexed { i, (name, cat) ->
            val p = TestSupport.seedProduct(name, cat, 5, 1.5, 1.0)
            runBlocking {
                // Adding the index to each date makes Apple oldest and Banana newest, with no
                // ties.
                db.productsDao().update(p.apply { date += i })
                db.categoryDao().update(db.categoryDao().getCategory(cat).apply { date += i })
            }
        }
        val home = TestSupport.launchHome()
        // Newest first, after the fixed "all" entry: Banana and tropical lead, Apple and fruit
        // come last.
        val byDate = listOf(listOf("all", "tropical", "berries", "fruit"), listOf("Banana", "Cherry", "Apple"))
        TestSupport.waitUntil("orders by date") { home.orders() == byDate }

        home.findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menuSettings))
        TestSupport.waitUntil("settings") { home.currentFragment() is SettingsFragment }
        val view = home.currentFragment().requireView()
        val name = view.findViewById<TextView>(R.id.companyNameTV)
        val currency = view.findViewById<TextView>(R.id.currencyTV)
        // Defaults before any edit.
        assertEquals(listOf("Caldeza POS", "Br"), listOf(name.text.toString(), currency.text.toString()))

        view.edit(R.id.companyNameTV, "Corner Shop")
        // An empty currency is rejected with a toast, and the old value stays.
        view.edit(R.id.currencyTV, "")
        assertEquals("Please enter valid currency", ShadowToast.getTextOfLatestToast())
        assertEquals("Br", currency.text.toString())
        view.edit(R.id.currencyTV, "ETB")
        assertEquals(listOf("Corner Shop", "ETB"), listOf(name.text.toString(), currency.text.toString()))
        assertEquals(listOf("Corner Shop", "ETB"),
            listOf(Preferences.getCompanyName(home), Preferences.getCurrency(home)))

        val cats = view.findViewById<Spinner>(R.id.catsOrderSpinner)
        val products = view.findViewById<Spinner>(R.id.productsOrderSpinner)
        // Both spinners start at position 0, Date; position 1 is Name.
        assertEquals(listOf("Date", "Date"), listOf(cats.selectedItem, products.selectedItem))
        cats.setSelection(1)
        products.setSelection(1)
        // Lets the selection listeners run so both choices are saved.
        frames()
        assertEquals(listOf("Name", "Name"), listOf(Preferences.getCatsOrder(home), Preferences.getProductsOrder(home)))

        // The app started again lists both by name, and prices carry the new currency.
        val again = TestSupport.launchHome()
        // Alphabetical, with "all" still first.
        val byName = listOf(listOf("all", "berries", "fruit", "tropical"), listOf("Apple", "Banana", "Cherry"))
        TestSupport.waitUntil("orders by name") { again.orders() == byName }
        // Lets the list bind its rows before the first view holder is read.
        frames()
        val row = again.currentFragment().requireView().findViewById<RecyclerView>(R.id.productsRecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView
        // Apple's price 1.5 with the new currency in front.
        assertEquals("ETB 1.5", row.findViewById<TextView>(R.id.price).text.toString())
    }
}

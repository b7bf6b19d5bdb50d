/*
 * Robolectric tests of the add-product screen, opened from HomeActivity's menu and from the Manage
 * store list. They type into the form and click Save. They then check the toast, the stored row
 * read back through productsDao, the category spinner and the product counter of the free version.
 * Each test begins from a reset database. Checks on stored rows and lists go through
 * TestSupport.waitUntil, because they are made after the click has returned.
 */
package com.caldeza.pos

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.TestSupport.clickRow
import com.caldeza.pos.TestSupport.currentFragment
import com.caldeza.pos.TestSupport.db
import com.caldeza.pos.adapters.ProductsAdapter
import com.caldeza.pos.fragments.AddProductFragment
import com.caldeza.pos.fragments.ManageStoreFragment
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddProductTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    private fun HomeActivity.openMenu(id: Int) {
        findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        // Returns only once the new fragment has created its view, so callers can read its fields.
        TestSupport.waitUntil("screen") { currentFragment().view != null }
    }

    /** Lets frames run, so that spinners lay out and report their selection. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * The category defaults to empty, which leaves the choice to the spinner. The toast is not
     * reset here, so a save that shows no toast returns the previous message.
     */
    private fun View.save(name: String, category: String = ""): String? {
        findViewById<EditText>(R.id.nameBox).setText(name)
        findViewById<EditText>(R.id.categoryBox).setText(category)
        frames()
        findViewById<View>(R.id.addProduct).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Reads the row by name on the test thread and blocks until the DAO returns. The result is
     * null when no product has that name.
     */
    private fun stored(name: String) = runBlocking { db.productsDao().getProductByName(name) }

    @Test fun addsProductsWithGalleryImageAndCategories() {
        val home = TestSupport.launchHome()
        home.openMenu(R.id.menuAddProduct)
        val view = home.currentFragment().requireView()
        assertEquals(AddProductFragment::class, home.currentFragment()::class)
        // A name of one space is refused as empty.
        assertEquals("Please enter name", view.save(" "))
        // With no category typed and none in the spinner yet, the save is refused.
        assertEquals("Please select or add category", view.save("Cola"))

        // The image comes from the gallery through a chooser.
        view.findViewById<View>(R.id.productImage).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real request as its EXTRA_INTENT: a GET_CONTENT for any image
        // type.
        val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(pick.action, pick.type))
        val picture = Uri.parse("content://media/picture/1")
        val bytes = byteArrayOf(1, 2, 3, 4)
        // The content resolver returns these four bytes for the picked URI. Delivering the
        // chooser's result hands that URI to the screen.
        shadowOf(home.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(bytes) }
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picture))

        assertEquals("Product added", view.save("Cola", "Drinks"))
        TestSupport.waitUntil("cola") { stored("Cola") != null }
        // Categories are stored in lower case, so Drinks is saved as drinks.
        assertEquals("drinks", stored("Cola").category)
        // The image field holds a file path whose bytes equal the picked content, so the picture
        // is copied instead of being kept as a URI.
        assertArrayEquals(bytes, File(stored("Cola").image!!).readBytes())

        // The new category is offered by the spinner; picking it serves the next product.
        val spinner = view.findViewById<Spinner>(R.id.catSpinner)
        TestSupport.waitUntil("category") { spinner.adapter?.count == 1 }
        // The spinner shows the category as it was typed, Drinks, while the product row holds
        // drinks.
        assertEquals("Drinks", spinner.adapter.getItem(0))
        assertEquals("Product added", view.save("Tea"))
        assertEquals("Product added", view.save("Bread", "Food"))
        // The second condition waits until the spinner has picked up Food.
        TestSupport.waitUntil("bread") { stored("Bread") != null && spinner.adapter?.count != 1 }
        assertEquals("drinks", stored("Tea").category)
        assertEquals(listOf("Drinks", "Food"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })
        // A new category is also written to the categories table, under its lower-case name.
        runBlocking { assertNotNull(db.categoryDao().getCategory("food")) }

        // Added again by name, with no image picked: the product moves category and keeps its image.
        home.openMenu(R.id.menuAddProduct)
        // Saving an existing name with a new category is reported as added, not updated.
        assertEquals("Product added", home.currentFragment().requireView().save("Cola", "Cold"))
        TestSupport.waitUntil("cola moved") { stored("Cola").category == "cold" }
        assertArrayEquals(bytes, File(stored("Cola").image!!).readBytes())
    }

    @Test fun freeVersionStopsAtTwentyProducts() {
        // The counter starts at 19, so one more product brings it to 20.
        CurrentUser.setProductCont(TestSupport.app, 19)
        val home = TestSupport.launchHome()
        home.openMenu(R.id.menuAddProduct)
        val view = home.currentFragment().requireView()
        assertEquals("Product added", view.save("Cola", "Drinks"))
        TestSupport.waitUntil("cola") { stored("Cola") != null }
        assertEquals(20, CurrentUser.getProductCont(home))

        // At 20 products, the 21st save opens a dialog with the et_pin field and stores nothing.
        // The counter stays at 20.
        view.save("Tea", "Drinks")
        val admin = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(admin.findViewById<View>(R.id.et_pin))
        assertNull(stored("Tea"))
        assertEquals(20, CurrentUser.getProductCont(home))
    }

    @Test fun updatesProductEditedFromManageStore() {
        TestSupport.seedProduct("Cola", "drinks", 5, 1.5, 1.0)
        TestSupport.seedProduct("Tea", "drinks", 4, 2.0, 1.2)
        val home = TestSupport.launchHome()
        home.openMenu(R.id.menuManageStore)
        val list = home.currentFragment().requireView().findViewById<RecyclerView>(R.id.productsRecyclerView)
        TestSupport.waitUntil("products") { list.adapter?.itemCount == 2 }
        // The row is found by name, so the assertions hold whatever order the list shows.
        val cola = (list.adapter as ProductsAdapter).list.indexOfFirst { it.name == "Cola" }
        // Clicks the update button inside that row. The editor then opens as AddProductFragment.
        list.clickRow(cola, R.id.updateBtn)
        TestSupport.waitUntil("editor") { home.currentFragment() is AddProductFragment }
        val view = home.currentFragment().requireView()
        assertEquals("Update product", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Cola", view.findViewById<EditText>(R.id.nameBox).text.toString())

        // Saved with an empty category and no image, the product keeps drinks and the image value
        // none. Cola is renamed in place, so no Cola row remains and Tea is untouched.
        assertEquals("Product updated", view.save("Cola Zero"))
        TestSupport.waitUntil("renamed") { stored("Cola Zero") != null }
        assertEquals(listOf("drinks", "none"), stored("Cola Zero").let { listOf(it.category, it.image) })
        assertNull(stored("Cola"))
        assertNotNull(stored("Tea"))
        // Close returns to Manage store.
        view.findViewById<View>(R.id.closeBtn).performClick()
        TestSupport.waitUntil("back") { home.currentFragment() is ManageStoreFragment }
    }
}

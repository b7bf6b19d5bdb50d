/*
 * Round-trips the store's data through ExportImportActivity. Seeded rows in five tables and one
 * product image are exported to a CSV file and a zip in the backup folder. The database and image
 * are then wiped and imported back twice. count runs a raw SQL count per table, and counts gathers
 * the five in a fixed order so whole-database states compare as one list; loaded must succeed
 * before each export.
 */
package com.caldeza.pos

import android.view.View
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExportImportTest {
    private val app get() = TestSupport.app
    /**
     * setUp deletes this folder so each run finds only its own export files, which single()
     * requires.
     */
    private val backups get() = File(app.getExternalFilesDir(null), SanwalFun.folderName)
    private val image get() = File(app.getExternalFilesDir(null), "CaldezaPOS/tea.jpg")

    @Before fun setUp() {
        TestSupport.resetDatabase()
        backups.deleteRecursively()
    }

    private fun count(table: String) = TestSupport.db.query("SELECT COUNT(*) FROM $table", null)
        .use { it.moveToFirst(); it.getInt(0) }

    private fun counts() = listOf("products", "categories", "order_items", "purchase", "orders").map(::count)

    /** Waits until the screen's view models have delivered every list it exports. */
    private fun ExportImportActivity.loaded() = TestSupport.waitUntil("lists loaded") {
        // Reads each private list field by name through reflection; all five must be non-empty
        // before exporting.
        listOf("productsList", "categoriesList", "salesList", "purchasesList", "ordersList").all { name ->
            (ExportImportActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as List<*>).isNotEmpty()
        }
    }

    @Test fun exportWritesDataAndImagesAndImportRestoresThemOnceIntoAFreshInstall() {
        // Each seeded product also adds a category and a purchase row, giving two rows per table
        // together with the sales below.
        val tea = TestSupport.seedProduct("Tea", "Drinks", 10, 2.5, 1.0)
        TestSupport.seedProduct("Soap, \"bar\"", "Home", 5, 4.0, 3.0) // its name's comma and quotes stay in one column
        runBlocking {
            // Two Tea sales: a cash one at 1000 ms with quantity 2, and a credit one for Ali at
            // 1001 ms with quantity 3.
            for ((i, debtor) in listOf("", "Ali").withIndex()) {
                TestSupport.db.orderItemsDao().insert(OrderItemsModel().apply {
                    productId = tea.id; name = "Tea"; cost = 1.0; price = 2.5; quantity = 2L + i
                    timeInMillis = 1000L + i; date = "02-01-2024"; status = "sold"
                })
                TestSupport.db.orderDao().insert(OrderModel().apply {
                    name = "Tea"; date = "02-01-2024"; timeInMillis = 1000L + i; cost = 1.0; price = 2.5
                    quantity = 2L + i; creditorName = debtor; isCredit = debtor.isNotEmpty()
                })
            }
        }
        image.parentFile!!.mkdirs()
        image.writeText("picture")
        val stored = counts()
        assertEquals(listOf(2, 2, 2, 2, 2), stored)

        // Reached from the menu, as a user opens it.
        val home = TestSupport.launchHome()
        home.findViewById<View>(R.id.menuBtn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menuExportImport))
        val intent = shadowOf(home).nextStartedActivity
        val screen = Robolectric.buildActivity(ExportImportActivity::class.java, intent).setup().get()
        // Nothing to import yet: the button does nothing.
        screen.findViewById<View>(R.id.btn_import).performClick()
        assertEquals(stored, counts())

        screen.loaded()
        screen.findViewById<View>(R.id.btn_export).performClick()
        val csv = backups.listFiles()!!.single { it.name.endsWith(".csv") }.readLines()
        // The lines without a comma are the five section end markers, in export order.
        assertEquals(listOf("products end", "categories end", "sale end", "purchase end", "order end"), csv.filter { ',' !in it })
        // Two data lines for each of the five tables, plus the five markers: 10 + 5.
        assertEquals(10 + 5, csv.size)
        val zip = backups.listFiles()!!.single { it.name.endsWith(".zip") }
        // The zip holds just the one image, under its bare file name.
        assertEquals(listOf("tea.jpg"), ZipFile(zip).use { z -> z.entries().toList().map { it.name } })

        // A fresh install: no database, no images.
        TestSupport.resetDatabase()
        image.delete()
        assertEquals(listOf(0, 0, 0, 0, 0), counts())
        val fresh = Robolectric.buildActivity(ExportImportActivity::class.java).setup().get()
        // Importing twice must leave the same counts both times, so a repeated import adds no
        // duplicate rows.
        repeat(2) { round ->
            ShadowToast.reset()
            fresh.findViewById<View>(R.id.btn_import).performClick()
            // The image-restore toast marks the end of the import, so counts are checked only
            // after it.
            TestSupport.waitUntil("images restored") { ShadowToast.getTextOfLatestToast() == "Image restored successfully completed" }
            assertEquals("round $round", stored, counts())
        }
        assertEquals("picture", image.readText())

        // A folder among the images stops the image backup, and says so.
        File(image.parentFile, "folder").mkdir()
        // The fresh activity's lists must load from the imported data before it can export.
        fresh.loaded()
        fresh.findViewById<View>(R.id.btn_export).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image backup failed"))
        runBlocking {
            val product = TestSupport.db.productsDao().getProductByName("Tea")
            // Restored fields keep the seeded values, and the quoted soap name still finds its own
            // category.
            assertEquals(listOf("Drinks", "10", "2.5"), listOf(product.category, "${product.quantity}", "${product.price}"))
            assertEquals("Home", TestSupport.db.productsDao().getProductByName("Soap, \"bar\"").category)
            // Only Ali's credit sale sits at 1001 ms, with its quantity of 3.
            assertEquals(setOf("1001 Tea 3 2.5"), TestSupport.db.orderDao().getOrders(1001, 1001).map { "${it.timeInMillis} ${it.name} ${it.quantity} ${it.price}" }.toSet())
        }
    }
}

/*
 * Robolectric tests of the CSV exports of SanwalFun and of the app's backup agent. Rows of each
 * model are built in memory and written by the export functions into a folder under external
 * files. The files are then read back line by line. The combined export must hold the five tables
 * in order, each followed by an end marker line. The agent test checks that backup and restore
 * leave the output empty and the files directory unchanged.
 */
package com.caldeza.pos

import android.app.backup.BackupAgent
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.localDataBase.PurchaseModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.BackupDataInputBuilder
import org.robolectric.shadows.BackupDataOutputFactory
import org.robolectric.shadows.ShadowBackupDataOutput

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app get() = TestSupport.app
    /**
     * Exports are written to SanwalFun.folderName under the app's external files directory.
     */
    private val dir get() = File(app.getExternalFilesDir(null), SanwalFun.folderName)

    @Before fun setUp() {
        TestSupport.resetDatabase()
        // Cleared so that each test finds only the files it writes, which the single() lookup
        // below relies on.
        dir.deleteRecursively()
    }

    @Test fun csvBackupsWriteTheirRowsAndAllDataJoinsThemInSections() {
        // exportCSVProducts reads this shared list instead of taking one as a parameter.
        SanwalFun.productListgloble = listOf("Tea" to 1, "Soap" to 2).map { (n, i) ->
            ProductModel().apply { name = n; category = "Shop"; image = "$n.jpg"; date = 100L * i; id = i; price = 2.5 * i; quantity = 10L + i }
        }
        val categories = listOf("Drinks", "Home").mapIndexed { i, n -> CategoriesModel().apply { name = n; date = 5L; id = i + 1; selected = i == 0 } }
        val sales = (1..2).map { i ->
            OrderItemsModel().apply { id = i; productId = i; name = "Tea"; cost = 1.0; price = 2.0; discountedPrice = 1.5 * i; quantity = 3; timeInMillis = 9L; date = "02-01-2024"; status = "sold" }
        }
        val purchases = (1..2).map { i ->
            PurchaseModel().apply { id = i; productId = i; name = "Soap"; cost = 1.0; price = 4.0; quantity = 2L * i; originalQuantity = 6; timeInMillis = 8L; date = "01-01-2024"; status = "true" }
        }
        // Ali has two orders, at prices 10.0 and 12.0, and Bilal has one at 11.0.
        val orders = listOf("Ali", "Bilal", "Ali").mapIndexed { i, debtor ->
            OrderModel().apply { id = i + 1; name = "Tea"; date = "02-01-2024"; timeInMillis = 9L; cost = 1.0; price = 10.0 + i; quantity = 1; creditorName = debtor }
        }

        SanwalFun.exportCSVProducts(app)
        SanwalFun.exportCSVCategories(app, categories)
        SanwalFun.exportCSVOrderItemsModelSales(app, sales)
        SanwalFun.exportCSVOrderItemsModelPurchase(app, purchases)
        SanwalFun.exportCSVOrderItemsModelOrders(app, orders)
        SanwalFun.exportCSVAllData(app, categories, sales, purchases, orders)
        fun lines(name: String) = File(dir, name).readLines()
        // Each row is name, category, image, uri, date, id, a zero, price and quantity. Soap, with
        // i = 2, gives date 200, price 5.0 and quantity 12. Its unset uri prints as null.
        val products = listOf("Tea,Shop,Tea.jpg,null,100,1,0,2.5,11", "Soap,Shop,Soap.jpg,null,200,2,0,5.0,12")
        assertEquals(products, lines(SanwalFun.fileProductName))
        // Each row is name, date, id, selected.
        assertEquals(listOf("Drinks,5,1,true", "Home,5,2,false"), lines(SanwalFun.fileCategoryName))
        // Columns follow the field order. The discounted prices come out as 1.5 and 3.0 for i = 1
        // and 2.
        assertEquals(listOf("1,1,Tea,1.0,2.0,1.5,3,9,02-01-2024,sold", "2,2,Tea,1.0,2.0,3.0,3,9,02-01-2024,sold"),
            lines(SanwalFun.fileOrderSaleName))
        assertEquals(listOf("1,1,Soap,1.0,4.0,2,6,8,01-01-2024,true", "2,2,Soap,1.0,4.0,4,6,8,01-01-2024,true"),
            lines(SanwalFun.fileOrderpurchaseName))
        // Order rows stop at quantity: the debtor and the credit flag are not written.
        assertEquals(listOf("1,Tea,02-01-2024,9,1.0,10.0,1", "2,Tea,02-01-2024,9,1.0,11.0,1", "3,Tea,02-01-2024,9,1.0,12.0,1"),
            lines(SanwalFun.fileOrder))

        // The combined export is the only CSV whose name does not start with Backup.
        val all = dir.listFiles()!!.single { it.name.endsWith(".csv") && !it.name.startsWith("Backup") }
        assertEquals(products + "products end" + lines(SanwalFun.fileCategoryName) + "categories end" +
            lines(SanwalFun.fileOrderSaleName) + "sale end" + lines(SanwalFun.fileOrderpurchaseName) + "purchase end" +
            lines(SanwalFun.fileOrder) + "order end", all.readLines())

        // Orders of the same product group by debtor, not by product name.
        val groups = SanwalFun.makeGroup(ArrayList(orders))
        // Grouping sums prices per debtor, in first-seen order: Ali gets 10.0 + 12.0 = 22.0, and
        // Bilal gets 11.0.
        assertEquals(listOf("Ali 22.0", "Bilal 11.0"), groups.map { "${it.creditorName} ${it.price}" })
        // An empty list gives an empty result.
        assertTrue(SanwalFun.makeGroup(ArrayList()).isEmpty())
    }

    @Test fun backupAgentIsTheAppsAndWritesOrRestoresNothing() {
        // The manifest names CustomBackupAgent as the app's backup agent.
        assertEquals(CustomBackupAgent::class.java.name, app.applicationInfo.backupAgentName)
        val agent = Robolectric.setupBackupAgent(CustomBackupAgent::class.java)
        // A snapshot of every path under the files directory, compared again after the calls.
        val before = app.filesDir.walk().toList()
        // Null and empty inputs, and null and real outputs, must all pass without throwing.
        agent.onRestore(null, 1, null)
        agent.onRestore(BackupDataInputBuilder.newBuilder().build(), 1, null)
        agent.onBackup(null, null, null)
        // An output with no size limit, and with the client-side encryption and device-to-device
        // transfer flags set. The agent still writes no entity to it.
        val out = BackupDataOutputFactory.newInstance(Long.MAX_VALUE,
            BackupAgent.FLAG_CLIENT_SIDE_ENCRYPTION_ENABLED or BackupAgent.FLAG_DEVICE_TO_DEVICE_TRANSFER)
        agent.onBackup(null, out, null)
        assertTrue(Shadow.extract<ShadowBackupDataOutput>(out).entities.isEmpty())
        assertEquals(before, app.filesDir.walk().toList())
    }
}

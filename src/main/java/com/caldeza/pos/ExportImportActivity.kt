/*
 * Backs up the point-of-sale data to app-specific external storage and restores it. Observers keep
 * five lists (products, categories, sale items, purchases, orders) set to the latest LiveData
 * values, and export hands them to SanwalFun to write a CSV, then zips the images beside it. Each
 * list is empty until its LiveData first emits. Import takes the newest all-data CSV and newest
 * zip in that folder, replays the CSV rows into the view models section by section, and then
 * unpacks the images.
 */
package com.caldeza.pos

import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.caldeza.pos.ImageBackup.Compress
import com.caldeza.pos.databinding.ActivityExportImportBinding
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.viewModels.CategoryViewModel
import com.caldeza.pos.viewModels.CategoryViewModelFactory
import com.caldeza.pos.viewModels.OrderViewModel
import com.caldeza.pos.viewModels.OrderViewModelFactory
import com.caldeza.pos.viewModels.ProductViewModel
import com.caldeza.pos.viewModels.ProductsViewModelFactory
import com.caldeza.pos.viewModels.PurchaseViewModel
import com.caldeza.pos.viewModels.PurchaseViewModelFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExportImportActivity : AppCompatActivity() {
    private lateinit var binding:ActivityExportImportBinding
    private lateinit var productViewModel: ProductViewModel
    private var productsList : List<ProductModel> = mutableListOf()
    private lateinit var categoryViewModel: CategoryViewModel
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var purchaseViewModel: PurchaseViewModel
    private var categoriesList : List<CategoriesModel> = mutableListOf()
    private var salesList : List<OrderItemsModel> = mutableListOf()
    private var purchasesList : List<PurchaseModel> = mutableListOf()
    private var ordersList : List<OrderModel> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportImportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        productViewModel = ViewModelProvider(this, ProductsViewModelFactory(this))[ProductViewModel::class.java]
        categoryViewModel = ViewModelProvider(this, CategoryViewModelFactory(this))[CategoryViewModel::class.java]
        orderViewModel = ViewModelProvider(this, OrderViewModelFactory(this))[OrderViewModel::class.java]
        purchaseViewModel = ViewModelProvider(this, PurchaseViewModelFactory(this))[PurchaseViewModel::class.java]
        productViewModel.getAllProducts("date").observe(this) { productsList = it }
        categoryViewModel.getCategories("date").observe(this) { categoriesList = it }
        orderViewModel.getOrderItems().observe(this) { salesList = it }
        purchaseViewModel.getPurchases().observe(this) { purchasesList = it }
        orderViewModel.getOrders().observe(this) { ordersList = it }

        binding.btnExport.setOnClickListener{
            // Products reach the export through this shared SanwalFun field rather than as an
            // argument, so it has to be set before exportCSVAllData runs.
            SanwalFun.productListgloble = productsList
            SanwalFun.exportCSVAllData(this, categoriesList, salesList, purchasesList, ordersList)
            // The image archive is written to the same folder as the CSV, under the name from
            // getImageFileName.
            val images = File(getExternalFilesDir(null), SanwalFun.folderName + "/" + SanwalFun.getImageFileName())
            Compress(FileOutputStream(images)).zip(this)
        }

        binding.btnImport.setOnClickListener{
            val folder = File(getExternalFilesDir(null), SanwalFun.folderName)
            // The all-data backups are the .csv files not named Backup*, which the single-table
            // exports use.
            val files = folder.listFiles().orEmpty()
            val backup = files.filter { it.name.endsWith(".csv") && !it.name.startsWith("Backup") }
                .maxByOrNull { it.lastModified() } ?: return@setOnClickListener
            // The zip is optional: when none exists only the CSV is imported.
            val images = files.filter { it.name.endsWith(".zip") }.maxByOrNull { it.lastModified() }
            CoroutineScope(Dispatchers.Main).launch {
                // Images are unpacked only after importBackup finishes, since both run in order in
                // one coroutine.
                importBackup(backup)
                images?.let { Compress.unzip(this@ExportImportActivity, it, File(getExternalFilesDir(null), "CaldezaPOS")) }
            }
        }


    }

    /**
     * Reads the sections in the order exportCSVAllData writes them; a line without a comma ends
     * a section. A row whose id the database already holds is left as it is.
     */
    private suspend fun importBackup(file: File) {
        // Every line without a comma, a blank one included, moves to the next section: 0 products,
        // 1 categories, 2 sale items, 3 purchases, 4 orders; rows in any later section are
        // skipped.
        var section = 0
        for (line in file.readLines()) {
            if (!line.contains(',')) { section++; continue }
            // Only SQLiteConstraintException is caught, so a row with too few fields or a number
            // that does not parse ends the import at that row.
            val c = fields(line)
            try {
                when (section) {
                    // Example: in section 0 the row Tea,Drinks,tea.png,active,5,3,0,2.5,10 gives a
                    // product with id 3, price 2.5 and quantity 10.
                    0 -> productViewModel.insertProduct(ProductModel().apply {
                        name = c[0]; category = c[1]; image = c[2]; status = c[3]; date = c[4].toLong()
                        id = c[5].toInt(); orderQnt = c[6].toLong(); price = c[7].toDouble(); quantity = c[8].toLong()
                    })
                    1 -> categoryViewModel.insertCategory(CategoriesModel().apply {
                        // selected is true only for the text true in any letter case.
                        name = c[0]; date = c[1].toLong(); id = c[2].toInt(); selected = c[3].toBoolean()
                    })
                    2 -> orderViewModel.insertOrderItem(OrderItemsModel().apply {
                        id = c[0].toInt(); productId = c[1].toInt(); name = c[2]; cost = c[3].toDouble()
                        price = c[4].toDouble(); discountedPrice = c[5].toDouble(); quantity = c[6].toLong()
                        timeInMillis = c[7].toLong(); date = c[8]; status = c[9]
                    })
                    3 -> purchaseViewModel.insertPurchase(PurchaseModel().apply {
                        id = c[0].toInt(); productId = c[1].toInt(); name = c[2]; cost = c[3].toDouble()
                        price = c[4].toDouble(); quantity = c[5].toLong(); originalQuantity = c[6].toLong()
                        timeInMillis = c[7].toLong(); date = c[8]; status = c[9]
                    })
                    4 -> orderViewModel.insertOrder(OrderModel().apply {
                        id = c[0].toInt(); name = c[1]; date = c[2]; timeInMillis = c[3].toLong()
                        cost = c[4].toDouble(); price = c[5].toDouble(); quantity = c[6].toLong()
                    })
                }
            } catch (e: SQLiteConstraintException) {
                // The database holds this id already.
            }
        }
    }

    /**
     * Splits a line at its commas, outside the quotes that SanwalFun.csv puts around a field.
     */
    private fun fields(line: String): List<String> {
        // Starts with one empty field, so a line with n unquoted commas yields n+1 fields;
        // a,"b,c",d gives a, b,c and d.
        val fields = mutableListOf(StringBuilder())
        var quoted = false
        var i = 0
        while (i < line.length) {
            when {
                // Inside quotes a doubled quote stands for one literal quote and both characters
                // are consumed, so "say ""hi""" gives say "hi".
                line[i] == '"' && quoted && line.getOrNull(i + 1) == '"' -> { fields.last().append('"'); i++ }
                // Any other quote opens or closes a quoted span and is not copied into the field.
                line[i] == '"' -> quoted = !quoted
                line[i] == ',' && !quoted -> fields.add(StringBuilder())
                else -> fields.last().append(line[i])
            }
            i++
        }
        return fields.map { it.toString() }
    }

}

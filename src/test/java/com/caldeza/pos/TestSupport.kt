/*
 * Holds the shared setup and sync helpers the tests drive the app with. resetDatabase must run
 * before launchHome so that the activity opens a new database. waitUntil is the only way the
 * helpers wait: clickRow and the tests use it to let Room, LiveData and navigation finish. The
 * extension functions find the NavHostFragment by nav_host_fragment and read its controller or its
 * current fragment.
 */
package com.caldeza.pos

import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.localDataBase.RoomDataBase
import com.caldeza.pos.utils.DatesHelper
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers that drive the app as a user would, shared by the tests. */
object TestSupport {
    /**
     * A getter rather than a stored value, because Robolectric gives each test a new application.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** The database is a process-wide singleton: each test starts with a fresh one. */
    fun resetDatabase() {
        // Reads RoomDataBase's static instance field by reflection. Closing it first releases the
        // old database before its file is deleted, and setting it to null lets the next call build
        // a new one.
        val field = RoomDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as RoomDataBase?)?.close()
        field.set(null, null)
        app.deleteDatabase("CALDEZA_DB")
        // These lists are static, so without clearing them, items from an earlier test would carry
        // into the next one.
        SanwalFun.productListgloble.clear()
        SanwalFun.orderListgloble.clear()
    }

    /**
     * Calls RoomDataBase(app) on each access rather than keeping its own reference.
     */
    val db: RoomDataBase get() = RoomDataBase(app)

    /** Runs the main looper until check holds; Room and LiveData work on their own threads. */
    fun waitUntil(what: String = "condition", timeoutMs: Long = 10_000, check: () -> Boolean) {
        // With the default of 10_000 ms, the loop gives up about ten seconds after it starts.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The check runs after each idle, so a condition that already holds returns without
            // sleeping. A last check also runs before the timeout throws.
            if (check()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // The pause lets background threads deliver results that the next idle then runs.
            Thread.sleep(10)
        }
    }

    fun launchHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    fun HomeActivity.navController(): NavController =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun HomeActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Clicks row position of a RecyclerView once it has laid that row out. */
    fun RecyclerView.clickRow(position: Int, childId: Int = View.NO_ID) {
        waitUntil("row $position") {
            // Forcing a 1080 by 1920 measure and layout makes the RecyclerView bind the rows that
            // fit. A position beyond that area never binds and ends in a timeout.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(position) != null
        }
        // With no childId the whole row is clicked; a childId missing from the row throws.
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == View.NO_ID) row else row.findViewById(childId)).performClick()
    }

    /** A product in stock, its category and the open purchase that stocked it. */
    fun seedProduct(name: String, category: String, quantity: Long, price: Double, cost: Double,
                    lot: Long = 0): ProductModel = runBlocking {
        // The category is inserted only when it is absent, so two products in one category share
        // one category row.
        if (db.categoryDao().getCategory(category) == null)
            db.categoryDao().insert(CategoriesModel().apply { this.name = category; date = DatesHelper.getTodayMillis() })
        db.productsDao().insert(ProductModel().apply {
            this.name = name; this.category = category; this.quantity = quantity; this.price = price
            this.cost = cost; lot_unit_quantity = lot; image = "none"; date = DatesHelper.getTodayMillis()
        })
        // Reads the product back by name to get the id of the stored row, which the purchase then
        // links to.
        val product = db.productsDao().getProductByName(name)
        db.purchaseDoa().insert(PurchaseModel().apply {
            productId = product.id; this.name = name; this.quantity = quantity; originalQuantity = quantity
            this.cost = cost; this.price = price; timeInMillis = DatesHelper.getTodayMillis()
            date = DatesHelper.getStringDate(); status = "true"
        })
        // The returned model is the one read back, so its id is set.
        product
    }
}

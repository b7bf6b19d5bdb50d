/*
 * Declares the app's single Room database over six entity tables and exposes one DAO for each
 * table. Callers obtain it through RoomDataBase(context), which builds the database on the first
 * call and returns the same instance on every later call.
 */
package com.caldeza.pos.localDataBase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.caldeza.pos.models_of_expenses.ExpenseDao
import com.caldeza.pos.models_of_expenses.ExpenseModel

/**
 * Any change to these entities needs a higher version and a migration. The builder below registers
 * no migrations, so Room rejects a stored database whose schema does not match.
 */
@Database(
    entities = [ProductModel::class, CategoriesModel::class,
        OrderItemsModel::class, OrderModel::class, PurchaseModel::class, ExpenseModel::class],
    version = 4
)


abstract class RoomDataBase : RoomDatabase() {

    abstract fun productsDao(): ProductsDao
    abstract fun categoryDao(): CategoryDao
    abstract fun orderItemsDao(): OrderItemsDao
    abstract fun orderDao(): OrdersDao
    abstract fun purchaseDoa(): PurchaseDao
    abstract fun expenceDao(): ExpenseDao


    companion object {

        @Volatile
        private var instance: RoomDataBase? = null
        /**
         * This is the monitor for the synchronized block in invoke, so two threads cannot both
         * build a database.
         */
        private val Lock = Any()
        private const val DB_NAME = "CALDEZA_DB"

        // Double-checked locking so only one database instance is ever built
        operator fun invoke(context: Context) = instance ?: synchronized(Lock) {
            instance ?: buildDataBase(context).also {
                instance = it
            }
        }

        /**
         * The application context is used so the singleton does not keep a shorter-lived context
         * alive.
         */
        private fun buildDataBase(context: Context) = Room.databaseBuilder(
            context.applicationContext, RoomDataBase::class.java, DB_NAME
        )
            .build()
    }


}

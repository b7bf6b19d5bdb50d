/*
 * Room data access for the order_items table: suspend writes, a LiveData list of every item newest
 * first, a lookup of one item by product and order time, and a time-range query.
 */
package com.caldeza.pos.localDataBase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface OrderItemsDao {

    @Insert
    suspend fun insert(order: OrderItemsModel)

    @Update
    suspend fun update(order: OrderItemsModel)

    @Delete
    suspend fun delete(order: OrderItemsModel)

    @Query("SELECT * FROM order_items ORDER BY orderTime Desc")
    fun getOrderProducts(): LiveData<List<OrderItemsModel>>

    /**
     * One item is identified by the pair of its order time and its product id.
     */
    @Query("SELECT * FROM order_items WHERE orderTime = :timeInMillis AND productId = :id")
    suspend fun getOrderItem(id: Int,timeInMillis: Long): OrderItemsModel

    /**
     * BETWEEN includes both ends, so from=1000 and to=2000 match items stamped 1000 and items
     * stamped 2000.
     */
    @Query("SELECT * FROM order_items WHERE orderTime BETWEEN :from AND :to")
    suspend fun getOrdersDateToDate(from: Long, to: Long): List<OrderItemsModel>

}

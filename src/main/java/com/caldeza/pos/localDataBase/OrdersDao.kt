/*
 * Room data access for the orders table: suspend writes, a LiveData list newest first, and
 * one-shot suspend queries that fetch or count orders, either all of them or within a time range.
 */
package com.caldeza.pos.localDataBase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface OrdersDao {

    @Insert
    suspend fun insert(order: OrderModel)

    @Update
    suspend fun update(order: OrderModel)

    @Delete
    suspend fun delete(order: OrderModel)

    @Query("SELECT * FROM orders Order BY timeInMillis Desc")
    fun getOrders(): LiveData<List<OrderModel>>

    /**
     * BETWEEN includes both ends, so from=1000 and to=2000 match orders stamped exactly 1000 or
     * exactly 2000.
     */
    @Query("SELECT * FROM orders WHERE  timeInMillis BETWEEN :from AND :to")
    suspend fun getOrders(from: Long, to: Long): List<OrderModel>

    @Query("SELECT COUNT(*) FROM orders WHERE timeInMillis  BETWEEN :from AND :to")
    suspend fun getOrderCounts(from: Long, to: Long): Int

    @Query("SELECT COUNT(*) FROM orders")
    suspend fun getOrderCounts(): Int

}

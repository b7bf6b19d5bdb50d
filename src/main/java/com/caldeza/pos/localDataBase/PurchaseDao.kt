/*
 * Room data access for the purchase table, queried by productId and a status string: suspend
 * writes, single-purchase lookups, a list filtered by status, a LiveData list newest first and a
 * time-range query.
 */
package com.caldeza.pos.localDataBase

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface PurchaseDao {

    @Insert
    suspend fun insert(purchase: PurchaseModel)

    @Update
    suspend fun update(purchase: PurchaseModel)

    @Delete
    suspend fun delete(purchase: PurchaseModel)

    /**
     * Room returns the first row of the result, so the DESC order makes this the newest purchase
     * for that product and status.
     */
    @Query("SELECT * FROM purchase WHERE productId = :id AND status = :status ORDER BY timeInMillis DESC")
    suspend fun getPurchaseDESC(id: Int, status: String): PurchaseModel


    /**
     * With no ORDER BY, which matching row comes back is left to SQLite.
     */
    @Query("SELECT * FROM purchase WHERE productId = :id AND status = :status")
    suspend fun getPurchase(id: Int, status: String): PurchaseModel

    @Query("SELECT * FROM purchase WHERE status = :status")
    suspend fun getPurchases(status: String): MutableList<PurchaseModel>

    @Query("SELECT * FROM purchase Order BY timeInMillis DESC")
    fun getPurchases(): LiveData<List<PurchaseModel>>

    @Query("SELECT * FROM purchase WHERE timeInMillis BETWEEN :from AND :to")
    suspend fun getPurchasesDateToDate(from: Long, to: Long): List<PurchaseModel>

}

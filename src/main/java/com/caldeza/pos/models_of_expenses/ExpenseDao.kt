/*
 * Room data access for the expense_items table: suspend writes, a LiveData list newest first,
 * fetch and count queries over all rows or an inclusive time range, and a lookup of one expense.
 */
package com.caldeza.pos.models_of_expenses

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ExpenseDao {

    @Insert
    suspend fun insert(expense: ExpenseModel)

    @Update
    suspend fun update(expense: ExpenseModel)

    @Delete
    suspend fun delete(expense: ExpenseModel)

    @Query("SELECT * FROM expense_items Order BY timeInMillis Desc")
    fun getExpenses(): LiveData<List<ExpenseModel>>

    @Query("SELECT * FROM expense_items WHERE  timeInMillis BETWEEN :from AND :to")
    suspend fun getExpenses(from: Long, to: Long): List<ExpenseModel>

    @Query("SELECT COUNT(*) FROM expense_items WHERE timeInMillis  BETWEEN :from AND :to")
    suspend fun getExpensesCounts(from: Long, to: Long): Int

    @Query("SELECT COUNT(*) FROM expense_items")
    suspend fun getExpensesCounts(): Int


    @Query("SELECT * FROM expense_items WHERE timeInMillis = :timeInMillis AND id = :id")
    suspend fun getExpenseItem(id: Int,timeInMillis: Long): ExpenseModel


}

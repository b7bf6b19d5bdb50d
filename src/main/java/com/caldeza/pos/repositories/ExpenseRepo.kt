/*
 * Repository that passes each expense operation straight to the expense DAO of the shared Room
 * database, looking up the singleton through RoomDataBase(mContext) on every call.
 */
package com.caldeza.pos.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import com.caldeza.pos.localDataBase.RoomDataBase
import com.caldeza.pos.models_of_expenses.ExpenseModel

class ExpenseRepo(private val mContext: Context) {

    suspend fun updateExpense(item: ExpenseModel) {
        RoomDataBase(mContext).expenceDao().update(item)

    }

    suspend fun deleteExpence(item: ExpenseModel) {
        RoomDataBase(mContext).expenceDao().delete(item)

    }

    suspend fun insertExpence(item: ExpenseModel) {
        RoomDataBase(mContext).expenceDao().insert(item)

    }

    /**
     * The expense is matched on both its id and its timeInMillis.
     */
    suspend fun getExpanseItem(id: Int, timeInMillis: Long): ExpenseModel {
        return RoomDataBase(mContext).expenceDao().getExpenseItem(id,timeInMillis)
    }

    fun getAllExpenses(): LiveData<List<ExpenseModel>> {
        return RoomDataBase(mContext).expenceDao().getExpenses()
    }

    /**
     * Both bounds are inclusive: from=100 and to=200 return expenses stamped from 100 through 200.
     */
    suspend fun getExpenses(from: Long, to: Long): List<ExpenseModel> {
        return RoomDataBase(mContext).expenceDao().getExpenses(from, to)
    }

    /**
     * This queries the products table, not expenses. It is true when any product carries the given
     * category.
     */
    suspend fun hasItem(category: String): Boolean {
        return RoomDataBase(mContext).productsDao().hasItem(category)
    }

}

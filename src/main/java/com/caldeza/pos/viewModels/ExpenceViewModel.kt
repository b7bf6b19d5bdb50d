/*
 * Forwards expense queries and changes from the UI to a single ExpenseRepo built from the given
 * Context. The full list is returned as observable LiveData, while ranged reads, single-item
 * lookups and writes are suspend calls for a coroutine. ExpenseViewModelFactory supplies the
 * Context that the constructor needs.
 */
package com.caldeza.pos.viewModels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.caldeza.pos.models_of_expenses.ExpenseModel
import com.caldeza.pos.repositories.ExpenseRepo

class ExpenceViewModel(context: Context) : ViewModel() {
    private val mRepository: ExpenseRepo = ExpenseRepo(context)
    fun getAllExpenses(): LiveData<List<ExpenseModel>> {
        return mRepository.getAllExpenses()
    }

    /**
     * from and to are passed unchanged, and the repository decides whether the bounds are
     * inclusive.
     */
    suspend fun getExpenses(from: Long, to: Long): List<ExpenseModel> {
        return mRepository.getExpenses(from, to)
    }

    suspend fun updateExpense(item: ExpenseModel) {
        mRepository.updateExpense(item)
    }

    suspend fun deleteExpense(item: ExpenseModel)  {
        mRepository.deleteExpence(item)
    }

    suspend fun insertExpense(item: ExpenseModel) {
        mRepository.insertExpence(item)
    }

   /**
    * An item is found by both id and timeInMillis together, so callers need both values.
    */
   suspend fun getExpenseItem(id: Int, timeInMillis: Long): ExpenseModel {
       return mRepository.getExpanseItem(id,timeInMillis)
    }

}

class ExpenseViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Always returns an ExpenceViewModel whatever modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ExpenceViewModel(context) as T
}

/*
 * Forwards purchase reads and writes to one PurchaseRepo created from the given Context. Only the
 * full purchase list is observable LiveData. Date-range reads, status-filtered reads and single
 * lookups are one-time suspend calls that return plain values. PurchaseViewModelFactory passes in
 * the Context the constructor needs.
 */
package com.caldeza.pos.viewModels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.repositories.PurchaseRepo

class PurchaseViewModel(context: Context) : ViewModel() {
    private val mRepository: PurchaseRepo = PurchaseRepo(context)

    /**
     * Delegates to the repository's getPurchaseDateToDate, and from and to are passed as given.
     */
    suspend fun getPurchasesDateToDate(from:Long,to:Long) : List<PurchaseModel>{
        return mRepository.getPurchaseDateToDate(from,to)
    }

    /**
     * This overload filters by status and returns a snapshot. The no-argument overload below
     * returns LiveData.
     */
    suspend fun getPurchases(status:String) : List<PurchaseModel>{
      return mRepository.getPurchases(status)
    }
    /**
     * getPurchase and getPurchaseDESC take the same id and status arguments. Which row each one
     * returns is decided by its repository query.
     */
    suspend fun getPurchase(id:Int, status:String) : PurchaseModel{
        return mRepository.getPurchase(id, status)
    }
    suspend fun getPurchaseDESC(id:Int, status:String) : PurchaseModel{
        return mRepository.getPurchaseDESC(id, status)
    }

    fun getPurchases() : LiveData<List<PurchaseModel>> {
        return mRepository.getPurchases()
    }

    suspend fun updatePurchase(purchase: PurchaseModel) {
        mRepository.updatePurchase(purchase)
    }

    suspend fun deletePurchase(purchase: PurchaseModel)  {
        mRepository.deletePurchase(purchase)
    }

    suspend fun insertPurchase(purchase: PurchaseModel) {
        mRepository.insertPurchase(purchase)
    }



}

class PurchaseViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Always returns a PurchaseViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PurchaseViewModel(context) as T
}

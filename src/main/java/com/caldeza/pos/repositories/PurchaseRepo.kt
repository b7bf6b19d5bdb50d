/*
 * Wraps the purchase DAO: every method reaches it through RoomDataBase(mContext).purchaseDoa() and
 * passes its arguments through unchanged. The suspend methods must run inside a coroutine, while
 * the argument-less getPurchases() returns LiveData that the caller observes instead of awaiting.
 */
package com.caldeza.pos.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import com.caldeza.pos.localDataBase.PurchaseModel
import com.caldeza.pos.localDataBase.RoomDataBase

class PurchaseRepo (private val mContext: Context) {

    suspend fun updatePurchase(purchase: PurchaseModel){
        RoomDataBase(mContext).purchaseDoa().update(purchase)
    }

    suspend fun deletePurchase(purchase: PurchaseModel) {
        RoomDataBase(mContext).purchaseDoa().delete(purchase)
    }

    suspend fun insertPurchase(purchase: PurchaseModel) {
        RoomDataBase(mContext).purchaseDoa().insert(purchase)
    }

    /**
     * Not suspend, unlike the filtered overload below; the caller gets the LiveData back at once
     * and reads the list by observing it.
     */
    fun getPurchases() : LiveData<List<PurchaseModel>> {
        return RoomDataBase(mContext).purchaseDoa().getPurchases()
    }

    suspend fun getPurchase(id:Int, status: String) : PurchaseModel {
        return RoomDataBase(mContext).purchaseDoa().getPurchase(id, status)
    }

    suspend fun getPurchases(status: String) : List<PurchaseModel> {
        return RoomDataBase(mContext).purchaseDoa().getPurchases(status)
    }

    suspend fun getPurchaseDESC(id:Int, status: String) : PurchaseModel {
        return RoomDataBase(mContext).purchaseDoa().getPurchaseDESC(id, status)
    }

    suspend fun getPurchaseDateToDate(from:Long, to:Long) : List<PurchaseModel> {
        return RoomDataBase(mContext).purchaseDoa().getPurchasesDateToDate(from, to)
    }

}

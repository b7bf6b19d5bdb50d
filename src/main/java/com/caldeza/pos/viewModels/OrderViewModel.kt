/*
 * Gives screens access to two kinds of stored records, orders and order items, through one
 * OrderRepo created from the given Context. Each kind has a LiveData stream for the whole list,
 * suspend reads over a from/to range, and suspend insert, update and delete. Order counts are
 * available either for a range or overall. OrderViewModelFactory passes in the Context, since the
 * constructor needs one.
 */
package com.caldeza.pos.viewModels

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.repositories.OrderRepo

class OrderViewModel (context: Context) :ViewModel(){
    private val mRepository: OrderRepo = OrderRepo(context)

    /**
     * Returns order items (OrderItemsModel), not OrderModel rows, for the range. Use
     * getOrders(from, to) to get orders.
     */
    suspend fun getOrdersDateToDate(from:Long,to:Long) : List<OrderItemsModel>{
      return mRepository.getOrdersDateToDate(from,to)
    }

    fun getOrderItems() : LiveData<List<OrderItemsModel>> {
        return mRepository.getOrderItems()
    }

    suspend fun updateOrderItem(order: OrderItemsModel) {
        mRepository.updateOrderItem(order)
    }

    suspend fun deleteOrderItem(order: OrderItemsModel)  {
        mRepository.deleteOrderItem(order)
    }

    suspend fun insertOrderItem(order: OrderItemsModel) {
        mRepository.insertOrderItem(order)
    }

   /**
    * An order item is looked up by the id and timeInMillis pair.
    */
   suspend fun getOrderItem(id: Int,timeInMillis: Long): OrderItemsModel {
       return mRepository.getOrderItem(id,timeInMillis)
   }

    /**
     * The no-argument overload returns LiveData that keeps updating. The ranged overload below is
     * a one-time suspend read.
     */
    fun getOrders() : LiveData<List<OrderModel>>{
        return mRepository.getOrders()
    }
    suspend fun getOrders(from:Long,to:Long) : List<OrderModel>{
        return mRepository.getOrders(from,to)
    }
    /**
     * Both count overloads return a plain Int, so a count does not update when orders change.
     */
    suspend fun getOrdersCounts(from:Long,to:Long) :Int{
        return mRepository.getOrdersCounts(from,to)
    }
    suspend fun getOrdersCounts() :Int{
        return mRepository.getOrdersCounts()
    }

    suspend fun updateOrder(order: OrderModel) {
        mRepository.updateOrder(order)
    }

    suspend fun deleteOrder(order: OrderModel)  {
        mRepository.deleteOrder(order)
    }

    suspend fun insertOrder(order: OrderModel) {
        mRepository.insertOrder(order)
    }

}

class OrderViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Builds an OrderViewModel whatever class is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderViewModel(context) as T
}

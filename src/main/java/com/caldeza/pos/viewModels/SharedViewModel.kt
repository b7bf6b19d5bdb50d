/*
 * Holds an in-memory list of order items. orderItemList is the working list, and orderListLive
 * republishes it after every change so observers redraw. productsList is stored alongside it, but
 * nothing in this class changes it.
 */
package com.caldeza.pos.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.ProductModel

class SharedViewModel: ViewModel() {
    val orderListLive = MutableLiveData<List<OrderItemsModel>>()
    var orderItemList : MutableList<OrderItemsModel> = mutableListOf()
    var productsList : MutableList<ProductModel> = mutableListOf()
    fun insertNewItem(item:OrderItemsModel){
        orderItemList.add(item)
        // Publishes the same list instance, so observers receive the mutated object itself.
        // setValue must be called on the main thread.
        orderListLive.value = orderItemList
    }
    fun updateItem(position:Int ,item: OrderItemsModel) {
        // position must be in 0 until size, otherwise an IndexOutOfBoundsException is thrown.
        orderItemList[position] = item
        orderListLive.value = orderItemList
    }
    fun removeItem(position: Int){
        orderItemList.removeAt(position)
        // postValue can be called from any thread but delivers later on the main thread, unlike
        // insertNewItem and updateItem.
        orderListLive.postValue(orderItemList)
    }
    fun updateList(list : MutableList<OrderItemsModel>){
       // The caller's list becomes the working list itself, so later edits through either
       // reference affect both.
       orderItemList = list
        orderListLive.postValue(list)
    }
}

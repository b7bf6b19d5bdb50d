/*
 * Repository over two DAOs of the shared Room database: one for orders and one for the items
 * within orders. Writes are suspend calls passed straight through. Listings come either as
 * LiveData that follows table changes or as one-shot suspend lists limited to an inclusive time
 * range.
 */
package com.caldeza.pos.repositories

import android.content.Context
import androidx.lifecycle.LiveData
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.localDataBase.RoomDataBase

class OrderRepo(private val mContext: Context) {

    suspend fun updateOrderItem(order: OrderItemsModel){
        RoomDataBase(mContext).orderItemsDao().update(order)
    }

    suspend fun deleteOrderItem(order: OrderItemsModel){
        RoomDataBase(mContext).orderItemsDao().delete(order)
    }

    suspend fun insertOrderItem(order: OrderItemsModel){
        RoomDataBase(mContext).orderItemsDao().insert(order)
    }

    fun getOrderItems(): LiveData<List<OrderItemsModel>> {
        return RoomDataBase(mContext).orderItemsDao().getOrderProducts()
    }

    suspend fun updateOrder(order: OrderModel){
        RoomDataBase(mContext).orderDao().update(order)
    }

    suspend fun deleteOrder(order: OrderModel){
        RoomDataBase(mContext).orderDao().delete(order)
    }

    suspend fun insertOrder(order: OrderModel){
        RoomDataBase(mContext).orderDao().insert(order)
    }

    /**
     * The LiveData re-queries and emits again whenever Room sees the orders table change, newest
     * first.
     */
    fun getOrders(): LiveData<List<OrderModel>> {
        return RoomDataBase(mContext).orderDao().getOrders()
    }

    suspend fun getOrders(from: Long, to: Long): List<OrderModel> {
        return RoomDataBase(mContext).orderDao().getOrders(from,to)
    }

    suspend fun getOrdersCounts(from: Long,to: Long):Int {
        return RoomDataBase(mContext).orderDao().getOrderCounts(from,to)
    }

    suspend fun getOrdersCounts():Int {
        return RoomDataBase(mContext).orderDao().getOrderCounts()
    }

    /**
     * This returns order items, not orders, filtered on orderTime between from and to inclusive.
     */
    suspend fun getOrdersDateToDate(from:Long,to: Long):List<OrderItemsModel>{
        return RoomDataBase(mContext).orderItemsDao().getOrdersDateToDate(from,to)
    }

    /**
     * Here id is a product id; the result is the row for that product within the order stamped
     * timeInMillis.
     */
    suspend fun getOrderItem(id:Int,timeInMillis:Long): OrderItemsModel {
        return RoomDataBase(mContext).orderItemsDao().getOrderItem(id,timeInMillis)
    }

}

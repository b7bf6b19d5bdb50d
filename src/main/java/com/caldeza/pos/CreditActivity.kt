/*
 * Shows orders bought on credit and lets the user toggle whether a creditor's orders are still on
 * credit. Orders observed from OrderViewModel are filtered to those with a non-empty creditorName
 * into creditOrders. updateItems then copies them into CreditorOrderModel rows, merges rows that
 * compare equal by summing quantity and price, and binds a fresh CreditAdapter. Clicks come back
 * through onCreditClick, which sets isCredit on every credit order of the named creditor and
 * writes each one through the view model in a MainScope coroutine. The scope is cancelled in
 * onDestroy, so pending writes stop with the activity.
 */
package com.caldeza.pos

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.adapters.CreditAdapter
import com.caldeza.pos.localDataBase.OrderModel
import com.caldeza.pos.viewModels.CreditorOrderModel
import com.caldeza.pos.viewModels.OrderViewModel
import com.caldeza.pos.viewModels.OrderViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Coroutines started by launch use MainScope, so they run on the main thread and are cancelled
 * when the activity is destroyed.
 */
class CreditActivity : AppCompatActivity(), CreditAdapter.ClickListener, CoroutineScope by MainScope(){

    /**
     * Orders with a non-empty creditorName, refilled from scratch on every emission of getOrders;
     * both updateItems and onCreditClick read from it.
     */
    var creditOrders : MutableList<OrderModel> = mutableListOf()
    var listCreditToList : MutableList<OrderModel> = mutableListOf()
    /**
     * One row per credit order, built in updateItems before merging.
     */
    var mOrdersList: ArrayList<CreditorOrderModel> = ArrayList()
    /**
     * Merged rows handed to the adapter, cleared and rebuilt on each updateItems call.
     */
    var mOrdersListFinal: ArrayList<CreditorOrderModel> = ArrayList()
    private lateinit var creditAdapter: CreditAdapter
    lateinit var orderViewModel: OrderViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit)
        orderViewModel =
            ViewModelProvider(this, OrderViewModelFactory(this)).get(OrderViewModel::class.java)

        // Each emission replaces the filtered list and rebuilds the screen, so the list follows
        // the latest observed orders.
        orderViewModel.getOrders().observe(this) {
            creditOrders.clear()
            for (order in it)
                if(order.creditorName.isNotEmpty()){
                    creditOrders.add(order)
                }
            updateItems()
        }

        findViewById<ImageView>(R.id.iv_crdit_back).setOnClickListener{ finish() }

    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    fun updateItems(){
        mOrdersList.clear()
        for(order in creditOrders){
            if(order.creditorName.isNotEmpty()){
                mOrdersList.add(
                    CreditorOrderModel(order.id, order.name, order.date,
                        order.timeInMillis, order.cost, order.price,order.quantity,
                        order.isCredit,order.creditorName))
            }
        }
        Log.d("TAG", "dddddddddddddddddddddddd list " +mOrdersList.size)

        mOrdersListFinal.clear()
        for (mOrder in mOrdersList) {
            Log.d("TAG", "m_order list " +mOrder.quantity)
            // Merging relies on CreditorOrderModel equality: two equal rows with quantity 2, price
            // 10 and quantity 3, price 15 leave one row with quantity 5, price 25. The kept row is
            // the same object held in mOrdersList, so it is changed in place.
            if (mOrdersListFinal.contains(mOrder)) {
                val index = mOrdersListFinal.indexOf(mOrder)
                val order = mOrdersListFinal[index]
                Log.d("tag","%%%%%%%%%iiiiiiiiiiiiiiiiiiiiiii$#"+index+"####### "+order.quantity)
                order.quantity += mOrder.quantity
                order.price += mOrder.price
                mOrdersListFinal[index] = order
                Log.d("tag","after kkkkkkkkk adding......"+index+"####### "+order.quantity)
            } else {
                Log.d("TAG", "%%%%%jjjjjjjj%%%%%%--------------$#$#$#$" +mOrder.quantity)
                mOrdersListFinal.add(mOrder)
            }

        }
        // A new adapter is built and attached on every call instead of updating the existing one.
        creditAdapter = CreditAdapter(this, mOrdersListFinal, this)
        val orderRecycler = findViewById<RecyclerView>(R.id.rv_credit)
        orderRecycler.adapter = creditAdapter

        Log.d("TAG", "credit............  "+creditOrders.size)
    }

    override fun onCreditClick(position: Int, value: Boolean, name: String?) {
        Log.d("TAG", "clicked on item $value")
        for (order in creditOrders) {
            if (order.creditorName.isNotEmpty()) {
                // Every credit order whose creditorName equals the clicked name is updated, not
                // only the order at position.
                if (order.creditorName == name) {
                    val updateItem = order
                    Log.d("TAG", "clicked on item 0 ${updateItem.isCredit}  ")
                    Log.d("TAG", "clicked on item 1 $name     $value     ${order.price} ")

                    updateItem.isCredit = value
                    // Each matching order gets its own coroutine on the main scope, and exceptions
                    // from updateOrder are caught so the final log line still runs.
                    launch{
                        try {
                            Log.d("TAG", "credit order added in db successfully -------- ${updateItem.isCredit}")
                            orderViewModel.updateOrder(updateItem)
                        } catch (
                            e: Exception
                        ) {
                            e.message
                        }
                        Log.d("TAG", "purchase order added in db successfully")
                    }
                }
            }
        }
    }


}

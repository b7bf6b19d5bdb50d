/*
 * Shows the current order's line items with quantity controls and turns each control tap into a
 * listener call carrying the row's position. Binding fills the name, the effective unit price and
 * the quantity. The holder attaches four click handlers once, for decrease, increase, remove and
 * the price label, and each reads adapterPosition when tapped. The adapter never edits the list
 * itself, so the owner changes quantities or removes items and then refreshes the adapter.
 */
package com.caldeza.pos.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.R
import com.caldeza.pos.localDataBase.OrderItemsModel
import com.caldeza.pos.utils.Preferences

class OrderAdapter(
    context: Context,
    var list: List<OrderItemsModel>,
    private var clickListener: ClickListener?
) :
    RecyclerView.Adapter<OrderAdapter.OrderHolder>() {
    private val mContext: Context = context
    private val currency: String = Preferences.getCurrency(context)

    /**
     * Each callback receives the adapter position of the tapped row, which is used as an index
     * into list.
     */
    interface ClickListener {
        fun onRemoveQnt(position: Int)
        fun onAddQnt(position: Int)
        fun onRemoveItem(position: Int)
        fun onPriceClick(position: Int)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        val model = list[position]
        holder.itemView.findViewById<TextView>(R.id.item_name).text = model.name
        // A positive discount replaces the base price: with discountedPrice 8.5 and price 10.0 the
        // row shows 8.5. A discountedPrice of 0.0 or below falls back to 10.0.
        val price = if (model.discountedPrice > 0.0) model.discountedPrice else model.price
        holder.itemView.findViewById<TextView>(R.id.price).text =
            "Price: $currency $price"
        holder.itemView.findViewById<TextView>(R.id.item_qnt).text = model.quantity.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_order, parent, false)
        return OrderHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class OrderHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            itemView.findViewById<ImageView>(R.id.remove_qnt).setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onRemoveQnt(adapterPosition)
                }
            }
            itemView.findViewById<ImageView>(R.id.add_qnt).setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onAddQnt(adapterPosition)
                }
            }
            itemView.findViewById<ImageView>(R.id.remove_item).setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onRemoveItem(adapterPosition)
                }
            }
            // The price label is clickable on its own, separately from the three image buttons, so
            // a tap on it reaches onPriceClick rather than any quantity action.
            itemView.findViewById<TextView>(R.id.price).setOnClickListener {
                if (clickListener != null) {
                    clickListener!!.onPriceClick(adapterPosition)
                }
            }
        }
    }

}

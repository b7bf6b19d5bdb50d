/*
 * Lists expense entries, showing a name, reason and amount on each row, and reports a tap on the
 * whole row to a listener by position. Rows are filled straight from the public list on every
 * bind. The holder wires its click once when it is created, so a recycled row keeps the same
 * listener and only the position it reports changes.
 */
package com.caldeza.pos.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.R
import com.caldeza.pos.models_of_expenses.ExpenseModel
import com.caldeza.pos.utils.Preferences

class ExpenceAdapter(
    context: Context,
    var list: List<ExpenseModel>,
    private var clickListener: ClickListener?
) :
    RecyclerView.Adapter<ExpenceAdapter.OrderHolder>() {
    private val mContext: Context = context
    private val currency: String = Preferences.getCurrency(context)

    interface ClickListener {
        fun onExpenseClick(position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val root: View =
            LayoutInflater.from(parent.context).inflate(R.layout.expence_row_design, parent, false)
        return OrderHolder(root)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_desc_expences_row).text =
            list[position].reason
        holder.itemView.findViewById<TextView>(R.id.tv_name_expence_row).text =
            list[position].name
        holder.itemView.findViewById<TextView>(R.id.tv_amount_expense).text =
            list[position].amount

    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class OrderHolder(v: View) : RecyclerView.ViewHolder(v) {
        init {
            v.setOnClickListener {
                // The holder's position property is read when the tap happens, not when the row
                // was bound, so the listener gets the index the row holds at that moment.
                if (clickListener != null) clickListener!!.onExpenseClick(position)

            }
        }
    }
}

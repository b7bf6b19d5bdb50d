/*
 * Lists creditor orders with a paid switch on each row and passes switch toggles to a listener.
 * Binding fills the creditor name and a line with currency, price and date. It then sets the
 * switch from the order's isCredit flag and attaches a fresh listener. That listener reports the
 * bind-time position, the new credit state and the creditor name. The adapter never edits the list
 * itself, so the owner must update the model and refresh the adapter.
 */
package com.caldeza.pos.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.R
import com.caldeza.pos.utils.Preferences
import com.caldeza.pos.viewModels.CreditorOrderModel

class CreditAdapter(
    context: Context,
    var list: List<CreditorOrderModel>,
    private var clickListener: ClickListener?
) :
    RecyclerView.Adapter<CreditAdapter.OrderHolder>() {
    private val mContext: Context = context
    /**
     * Read once at construction, so a currency change only appears in a newly created adapter.
     */
    private val currency: String = Preferences.getCurrency(context)

    interface ClickListener {
        fun onCreditClick(position: Int, value: Boolean, name: String?)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        val root: View =
            LayoutInflater.from(parent.context).inflate(R.layout.credit_row_design, parent, false)
        return OrderHolder(root)
    }

    override fun onBindViewHolder(holder: OrderHolder, position: Int) {
        Log.d("TAG", "qnt is -> ${list[position].quantity}")
        holder.itemView.findViewById<TextView>(R.id.tv_name_credit_row).text =
            list[position].creditorName
        holder.itemView.findViewById<TextView>(R.id.tv_desc_credits_row).text =
            "$currency " + list[position].price + "       " + list[position].date
        // A checked switch means paid, which is the inverse of isCredit. The previous bind's
        // listener is removed first, so setting the state here sends no click.
        holder.itemView.findViewById<Switch>(R.id.sw_credit_paid).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<Switch>(R.id.sw_credit_paid).isChecked = !list[position].isCredit
        holder.itemView.findViewById<Switch>(R.id.sw_credit_paid)
            .setOnCheckedChangeListener { compoundButton, b ->
                if (clickListener != null) {
                    // If the user turns the switch on, isChecked becomes true and the listener
                    // receives false, meaning the order is no longer on credit. The position
                    // passed is the one the lambda captured at bind time, not adapterPosition.
                    clickListener!!.onCreditClick(
                        position,
                        !holder.itemView.findViewById<Switch>(R.id.sw_credit_paid).isChecked, list[position].creditorName
                    )
                }
            }

    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class OrderHolder(v: View) : RecyclerView.ViewHolder(v) {

    }
}

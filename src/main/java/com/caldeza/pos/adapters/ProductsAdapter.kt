/*
 * Shows products as cards with a name, price, stock count and an image that Glide loads from a
 * file path. The from argument picks one of two modes: HOME shows the cart-count badge, and any
 * other value shows the update and delete buttons. The card and both buttons share one click
 * handler that reports the adapter position and the tapped view. The listener therefore tells
 * update, delete and card taps apart by the view it receives. The fields are assigned in the init
 * block at the end of the class.
 */
package com.caldeza.pos.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.caldeza.pos.R
import com.caldeza.pos.localDataBase.ProductModel
import com.caldeza.pos.utils.FileUtils
import com.caldeza.pos.utils.Preferences
import java.io.File

class ProductsAdapter(
    from: Int,
    context: Context,
    list: List<ProductModel>,
    private var clickListener: ClickListener?
) :
    RecyclerView.Adapter<ProductsAdapter.ProductsHolder>() {
    var list: List<ProductModel>
    private val mContext: Context
    val from: Int
    /**
     * Resolved once in init, so a currency change only appears in a newly created adapter.
     */
    private val currency: String

    interface ClickListener {
        fun onProductClick(position: Int, v: View?, isLot: Boolean)
    }

    override fun onBindViewHolder(holder: ProductsHolder, position: Int) {
        val model = list[position]
        holder.itemView.findViewById<TextView>(R.id.cartItems).text = model.orderQnt.toString()
        holder.itemView.findViewById<TextView>(R.id.name).text =
            FileUtils.capitalizeString(model.name.toString())
        holder.itemView.findViewById<TextView>(R.id.price).text = "$currency " + model.price
        holder.itemView.findViewById<TextView>(R.id.qnt).text = "Qnt " + model.quantity
        // The model's image value is treated as a file path, and Glide is given that File's path
        // string to load into the card's image view.
        val imgFile = File(model.image)
        Glide.with(mContext).load(imgFile.path).into(holder.itemView.findViewById<ImageView>(R.id.image))
        // Each branch only sets views to VISIBLE, so whatever is not made visible keeps the
        // visibility the layout inflates it with.
        if (from == HOME) {
            holder.itemView.findViewById<TextView>(R.id.cartItems)
                .setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.updateBtn)
                .setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.deleteBtn)
                .setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_products, parent, false)
        return ProductsHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ProductsHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        override fun onClick(v: View) {
            if (clickListener != null) {
                // isLot is passed as false here in every case, whichever of the three views was
                // tapped.
                clickListener!!.onProductClick(adapterPosition, v, false)
            }
        }

        init {
            v.setOnClickListener(this)
            v.findViewById<ImageView>(R.id.updateBtn).setOnClickListener(this)
            v.findViewById<ImageView>(R.id.deleteBtn).setOnClickListener(this)
        }
    }

    companion object {
        /**
         * Compared against from during binding; any value other than HOME, including STORE, takes
         * the branch that shows the update and delete buttons.
         */
        const val HOME = 0
        const val STORE = 1
    }

    /**
     * The properties declared above have no initializers, so they get their values here, before
     * any binding can read them.
     */
    init {
        this.list = list
        mContext = context
        currency = Preferences.getCurrency(context)
        this.from = from
    }
}

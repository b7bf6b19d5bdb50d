/*
 * Shows category names in a RecyclerView as selectable labels and reports taps back to the owner.
 * Each bind reads its model from the public list, capitalizes the name through FileUtils and picks
 * a background from the model's selected flag. The caller marks a selection by setting that flag
 * and refreshing the adapter. Taps go from the holder to the ClickListener with the holder's
 * current adapter position.
 */
package com.caldeza.pos.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.pos.R
import com.caldeza.pos.localDataBase.CategoriesModel
import com.caldeza.pos.utils.FileUtils

class CategoriesAdapter(
    context: Context,
    var list: List<CategoriesModel>,
    private var clickListener: ClickListener?
) :
    RecyclerView.Adapter<CategoriesAdapter.CatHolder>() {
    private val mContext: Context = context

    interface ClickListener {
        fun onCategoryClick(position: Int, v: View?)
    }

    override fun onBindViewHolder(holder: CatHolder, position: Int) {
        val model = list[position]
        holder.itemView.findViewById<TextView>(R.id.name).text =
            FileUtils.capitalizeString(model.name.toString())
        // Both branches set a background because a recycled row may still carry the other state's
        // drawable from the item it showed before.
        if (model.selected) holder.itemView.findViewById<TextView>(R.id.name)
            .setBackgroundResource(R.drawable.selected_cat_bg) else holder.itemView.findViewById<TextView>(
            R.id.name
        ).setBackgroundResource(R.drawable.unselected_cat_bg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_cat, parent, false)
        return CatHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Ids are the row positions, so an id belongs to a slot in the list rather than to a
     * particular category.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class CatHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (clickListener != null) {
                // adapterPosition is read at tap time, so it reflects moves made since binding;
                // while a layout change is pending it can be RecyclerView.NO_POSITION.
                clickListener!!.onCategoryClick(adapterPosition, v)
            }
        }

    }
}

/*
 * Binds each cow's name into a row and opens FoodDetailsActivity on a tap, while its Filter swaps
 * the shown list for the matching subset and redraws every row.
 */
package com.belrivan.cow_care.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrivan.cow_care.R
import com.belrivan.cow_care.activities.FoodDetailsActivity
import com.belrivan.cow_care.models.Cow

/**
 * Shows the cows' names in the grid; items stays the full list and the filter only changes which
 * of them are shown.
 */
class CowRVAdapter(
    val context: Context,
    val items: ArrayList<Cow>
) : RecyclerView.Adapter<CowRVAdapter.CowVH>(), Filterable {

    /**
     * Starts as the same list object as items, so every cow shows before any search; filtering
     * only replaces this reference and never changes items.
     */
    private var shown: List<Cow> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CowVH {
        val v = LayoutInflater.from(context).inflate(R.layout.rv_cow_row, parent, false)
        return CowVH(v)
    }

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: CowVH, position: Int) {
        holder.bind(shown[position])
    }

    /**
     * Keeps the cows whose name contains the typed text, ignoring case.
     */
    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            // Runs on the Filter's worker thread; a null constraint becomes an empty string, which
            // every name contains, so clearing the search brings back all 42 entries.
            values = items.filter { it.name.contains(constraint ?: "", ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<Cow>
            // Every row is redrawn because the new list may differ anywhere.
            notifyDataSetChanged()
        }
    }

    inner class CowVH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvName = v.findViewById<TextView>(R.id.tvCowName)

        fun bind(cow: Cow) {
            tvName.text = cow.name
            itemView.setOnClickListener {
                val intent = Intent(context, FoodDetailsActivity::class.java)
                // Uses the same extra key FoodDetailsActivity reads, passing the cow as a
                // Serializable.
                intent.putExtra("getCartItem", cow)
                context.startActivity(intent)
            }
        }
    }
}

/*
 * Shows saved SeeLatertItem rows in a RecyclerView, each with its cow's name and description, a
 * delete button and a details button. The adapter works directly on the ArrayList it is given:
 * refreshWith replaces that list's contents, and a confirmed delete removes the entry from it.
 * Both changes redraw every row. Deleting asks for confirmation first, then removes the row from
 * the database and from the list. The details button opens FoodDetailsActivity with the item's
 * cow.
 */
package com.belrivan.cow_care.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.belrivan.cow_care.R
import com.belrivan.cow_care.activities.FoodDetailsActivity
import com.belrivan.cow_care.data.db.AppDb
import com.belrivan.cow_care.models.SeeLatertItem

/**
 * The caller's list is changed in place, so its owner sees every clear, add and remove made here.
 */
class SeeLaterAdapter(
    val context: Context,
    val items: ArrayList<SeeLatertItem>,
    private val db: AppDb

) : RecyclerView.Adapter<SeeLaterAdapter.SeeLaterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeeLaterVH {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.rv_seelater_row, parent, false)
        return SeeLaterVH(v)
    }


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SeeLaterVH, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * There is no bounds check; RecyclerView only passes positions from 0 until getItemCount().
     */
    private fun getItem(position: Int) = items[position]


    private fun addAll(newItems: List<SeeLatertItem>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Clears first and then appends, so the result is a replacement, not a merge, and every row is
     * redrawn.
     */
    fun refreshWith(items: List<SeeLatertItem>) {
        this.items.clear()
        addAll(items)
    }



    inner class SeeLaterVH(v: View) : RecyclerView.ViewHolder(v) {
        private val ivDelete = v.findViewById<ImageView>(R.id.ivDelete)
        private val ivMore = v.findViewById<ImageView>(R.id.ivMore)
        private val tvTitle = v.findViewById<TextView>(R.id.tvFavTitle)
        private val tvDesc = v.findViewById<TextView>(R.id.tvFavDetails)


        /**
         * When cow is null, both text fields are set to null and appear empty.
         */
        fun bind(item: SeeLatertItem) {
            tvTitle.text = item.cow?.name
            tvDesc.text = item.cow?.desc

            ivDelete.setOnClickListener {
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.app_name))
                builder.setMessage("আপনি এটি মুছে ফেলতে চান?")
                // Only this button deletes. The database row is removed first, then the list entry
                // is removed by equality, then all rows are redrawn.
                builder.setPositiveButton("হ্যাঁ") { dialog, which ->
                    Toast.makeText(
                        context,
                        "এটি মুছে ফেলা হয়েছে।",
                        Toast.LENGTH_SHORT
                    ).show()
                    AppDb.getInstance(context).seeLaterDao().delete(item)
                    items.remove(item)
                    notifyDataSetChanged()

                }
                // This button and the neutral one only show a toast. The row and the database stay
                // unchanged.
                builder.setNegativeButton("না") { dialog, which ->
                    Toast.makeText(
                        context,
                        "আপনি মুছে ফেলতে চান না। ",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                builder.setNeutralButton("বাতিল") { dialog, which ->
                    Toast.makeText(
                        context,
                        "আপনি ডায়ালগটি বাতিল করেছেন।",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                builder.create().show()
            }


            // Navigate to food details activity
            ivMore.setOnClickListener {
                val intent = Intent(context, FoodDetailsActivity::class.java)
                // The nullable cow is sent under the key "getCartItem". The receiving activity
                // must read the same key.
                intent.putExtra("getCartItem", item.cow)
                context.startActivity(intent)
            }
        }
    }
}

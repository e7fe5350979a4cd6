// Stand-in for AndroidX RecyclerView (not served here): binds one holder per item, in rows of the
// grid's span count, on each adapter change; no recycling or scrolling.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    var layoutManager: LayoutManager? = null

    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recyclerView = this
            // Binds every item as soon as the adapter is set, whereas RecyclerView binds during
            // layout and only for visible rows.
            bindAll()
        }

    @Suppress("UNCHECKED_CAST")
    internal fun bindAll() {
        removeAllViews()
        val adapter = adapter as Adapter<ViewHolder>? ?: return
        val spanCount = (layoutManager as? GridLayoutManager ?: return).spanCount
        var row = LinearLayout(context)
        for (position in 0 until adapter.getItemCount()) {
            if (position % spanCount == 0) {
                row = LinearLayout(context).apply { weightSum = spanCount.toFloat() }
                addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            // Makes a new holder for each item on every rebind, always with viewType 0, whereas
            // RecyclerView reuses holders and asks getItemViewType.
            val holder = adapter.onCreateViewHolder(this, 0)
            adapter.onBindViewHolder(holder, position)
            row.addView(holder.itemView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var recyclerView: RecyclerView? = null

        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH

        abstract fun onBindViewHolder(holder: VH, position: Int)

        abstract fun getItemCount(): Int

        fun notifyDataSetChanged() {
            recyclerView?.bindAll()
        }
    }

    abstract class ViewHolder(val itemView: View)

    abstract class LayoutManager
}

class GridLayoutManager(context: Context, val spanCount: Int) : RecyclerView.LayoutManager()

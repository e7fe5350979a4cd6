/*
 * Inflates the see-later layout and gives its list a one-column grid with an adapter that starts
 * empty. It then passes each list that the see-later DAO's all() delivers to that adapter.
 */
package com.belrivan.cow_care.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrivan.cow_care.R
import com.belrivan.cow_care.adapter.SeeLaterAdapter
import com.belrivan.cow_care.data.db.AppDb

/**
 * Lists the entries saved for later, as SeeLaterDao.all() reads them.
 */
class SeeLaterFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_see_later, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val db = AppDb.getInstance(requireContext())
        // Starts empty; rows arrive only through refreshWith in the observer below.
        val seeLaterAdapter = SeeLaterAdapter(requireContext(), ArrayList(), db)
        view.findViewById<RecyclerView>(R.id.rvSeeLater).layoutManager = GridLayoutManager(requireContext(), 1)
        view.findViewById<RecyclerView>(R.id.rvSeeLater).adapter = seeLaterAdapter
        // The fragment itself is the lifecycle owner, and each list delivered goes straight to
        // refreshWith.
        db.seeLaterDao().all().observe(this) { seeLaterAdapter.refreshWith(it) }
    }

    /**
     * Takes no arguments, so MainActivity can create a new instance on every switch.
     */
    companion object {
        @JvmStatic
        fun newInstance(
        ): SeeLaterFragment {
            return SeeLaterFragment()
        }
    }
}

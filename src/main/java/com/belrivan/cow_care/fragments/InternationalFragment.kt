/*
 * Shows the same two-column Cow grid with live search as the home screen, and adds a banner ad. It
 * reuses the home layout and starts loading an ad into its adView as soon as the layout is
 * inflated. In onViewCreated it builds the adapter from whatever rows AppDb already holds, without
 * inserting any. It then binds the grid and attaches the search watcher, in that order because
 * both read the adapter.
 */
package com.belrivan.cow_care.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrivan.cow_care.R
import com.belrivan.cow_care.adapter.CowRVAdapter
import com.belrivan.cow_care.data.db.AppDb
import com.belrivan.cow_care.models.Cow
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class InternationalFragment : Fragment() {


    private lateinit var db: AppDb
    private lateinit var internationalRVAdapter: CowRVAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {


        val view = inflater.inflate(R.layout.fragment_home, container, false)
        val adView = view.findViewById<AdView>(R.id.adView)
        // The ad request starts at inflation. fragment_home must contain a view with id adView, or
        // this call throws.
        adView.loadAd(AdRequest.Builder().build())
        return view

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVar()
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rvFoods).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rvFoods).adapter = internationalRVAdapter

        initSearch()
    }

    /**
     *  set Up of Live Search
     */
    private fun initSearch() {

        requireView().findViewById<EditText>(R.id.etSearch)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                s?.let {
                    // Filtering is skipped while the adapter is empty, so typing has no effect
                    // until some rows exist.
                    if (internationalRVAdapter.items.isNotEmpty()) {
                        internationalRVAdapter.filter.filter(s)
                    }
                }

            }

        })


    }

    companion object {
        @JvmStatic
        fun newInstance(
        ): InternationalFragment {
            return InternationalFragment()
        }
    }

    private fun initVar() {
        db = AppDb.getInstance(requireContext())

        // A null or non-ArrayList result from all() makes this cast throw. If no rows have been
        // stored yet, the grid opens empty and the search does nothing.
        internationalRVAdapter = CowRVAdapter(requireContext(), getItems() as ArrayList<Cow>)

    }

    private fun getItems(): List<Cow>? {
        return db.foodDao().all()
    }


}

/*
 * Shows a two-column grid of Cow records in a RecyclerView, with a live text search above it. When
 * the view is created, initVar gets the AppDb, writes a fixed set of 42 cows built from string
 * resources, and then reads every stored row back to build the CowRVAdapter. initView then binds
 * that adapter to the grid and attaches the search watcher. The grid and the search box share only
 * that one adapter instance, so the order initVar, then initView, then initSearch is required.
 * Each change in the search field is passed to the adapter's filter.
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

class HomeFragment : Fragment() {


    /**
     * Assigned in initVar from AppDb.getInstance; every DAO call in this class goes through it, so
     * none of them may run before initVar.
     */
    private lateinit var db: AppDb
    /**
     * Holds the list read from the database. Both the RecyclerView and the search watcher use this
     * one instance, so filtering it changes what the grid shows.
     */
    private lateinit var cowAdapter: CowRVAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {


        // Inflates without attaching (false) because the fragment manager adds the returned view
        // to the container itself. The grid and the search field are looked up later, in
        // onViewCreated, once requireView() can return this view.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * initVar must run before initView, because initView hands cowAdapter to the RecyclerView
     * and reading the lateinit before it is assigned throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initVar()
        initView()
    }

    private fun initView() {
        // Two columns per row. The RecyclerView is found twice by the same id, so the layout
        // manager and the adapter both go to the one rvFoods view.
        requireView().findViewById<RecyclerView>(R.id.rvFoods).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rvFoods).adapter = cowAdapter

        // The search listener reads cowAdapter, so it is attached only after the adapter exists
        // and is bound.
        initSearch()
    }


    /**
     * Writes 42 Cow rows with ids 1 to 42, each titled and described by a pair of string
     * resources. The resource suffixes do not follow the ids: id 2 uses the 1B pair and id 12 uses
     * the 2 pair. Changing an entry therefore means checking the id and both resource names
     * together. Handling of an id that already exists is left to foodDao().insert, and this method
     * runs on every onViewCreated.
     */
    private fun insertCowIntoDB() {

        // getText needs the fragment to be attached, which holds during onViewCreated. toString
        // turns any styled text into a plain string before it is stored.
        db.foodDao().insert(
                Cow(1,
                        getText(R.string.Cow_Title1).toString(),
                        getText(R.string.Cow_Details1).toString()
                )
        )
        db.foodDao().insert(
                Cow(2,
                        getText(R.string.Cow_Title1B).toString(),
                        getText(R.string.Cow_Details1B).toString()
                )
        )
        db.foodDao().insert(
                Cow(3,
                        getText(R.string.Cow_Title3).toString(),
                        getText(R.string.Cow_Details3).toString()
                )
        )
        db.foodDao().insert(
                Cow(4,
                        getText(R.string.Cow_Title4).toString(),
                        getText(R.string.Cow_Details4).toString()
                )
        )
        db.foodDao().insert(
                Cow(5,
                        getText(R.string.Cow_Title5).toString(),
                        getText(R.string.Cow_Details5).toString()
                )
        )
        db.foodDao().insert(
                Cow(6,
                        getText(R.string.Cow_Title6).toString(),
                        getText(R.string.Cow_Details6).toString()
                )
        )
        db.foodDao().insert(
                Cow(7,
                        getText(R.string.Cow_Title7).toString(),
                        getText(R.string.Cow_Details7).toString()
                )
        )
        db.foodDao().insert(
                Cow(8,
                        getText(R.string.Cow_Title7B).toString(),
                        getText(R.string.Cow_Details7B).toString()
                )
        )
        db.foodDao().insert(
                Cow(9,
                        getText(R.string.Cow_Title9).toString(),
                        getText(R.string.Cow_Details9).toString()
                )
        )
        db.foodDao().insert(
                Cow(10,
                        getText(R.string.Cow_Title10).toString(),
                        getText(R.string.Cow_Details10).toString()
                )
        )
        db.foodDao().insert(
                Cow(11,
                        getText(R.string.Cow_Title11).toString(),
                        getText(R.string.Cow_Details11).toString()
                )
        )
        // The ids keep counting up here while the resource suffix jumps back to 2. Each record's
        // identity comes from the id written in the code, not from the resource name.
        db.foodDao().insert(
                Cow(12,
                        getText(R.string.Cow_Title2).toString(),
                        getText(R.string.Cow_Details2).toString()
                )
        )
        db.foodDao().insert(
                Cow(13,
                        getText(R.string.Cow_Title8).toString(),
                        getText(R.string.Cow_Details8).toString()
                )
        )
        db.foodDao().insert(
                Cow(14,
                        getText(R.string.Cow_Title12).toString(),
                        getText(R.string.Cow_Details12).toString()
                )
        )
        db.foodDao().insert(
                Cow(15,
                        getText(R.string.Cow_Title13).toString(),
                        getText(R.string.Cow_Details13).toString()
                )
        )
        db.foodDao().insert(
                Cow(16,
                        getText(R.string.Cow_Title14).toString(),
                        getText(R.string.Cow_Details14).toString()
                )
        )
        db.foodDao().insert(
                Cow(17,
                        getText(R.string.Cow_Title15).toString(),
                        getText(R.string.Cow_Details15).toString()
                )
        )
        db.foodDao().insert(
                Cow(18,
                        getText(R.string.Cow_Title16).toString(),
                        getText(R.string.Cow_Details16).toString()
                )
        )
        db.foodDao().insert(
                Cow(19,
                        getText(R.string.Cow_Title17).toString(),
                        getText(R.string.Cow_Details17).toString()
                )
        )
        db.foodDao().insert(
                Cow(20,
                        getText(R.string.Cow_Title18).toString(),
                        getText(R.string.Cow_Details18).toString()
                )
        )
        db.foodDao().insert(
                Cow(21,
                        getText(R.string.Cow_Title19).toString(),
                        getText(R.string.Cow_Details19).toString()
                )
        )
        db.foodDao().insert(
                Cow(22,
                        getText(R.string.Cow_Title20).toString(),
                        getText(R.string.Cow_Details20).toString()
                )
        )
        db.foodDao().insert(
                Cow(23,
                        getText(R.string.Cow_Title20B).toString(),
                        getText(R.string.Cow_Details20B).toString()
                )
        )
        db.foodDao().insert(
                Cow(24,
                        getText(R.string.Cow_Title21).toString(),
                        getText(R.string.Cow_Details21).toString()
                )
        )
        db.foodDao().insert(
                Cow(25,
                        getText(R.string.Cow_Title22).toString(),
                        getText(R.string.Cow_Details22).toString()
                )
        )
        db.foodDao().insert(
                Cow(26,
                        getText(R.string.Cow_Title22B).toString(),
                        getText(R.string.Cow_Details22B).toString()
                )
        )
        db.foodDao().insert(
                Cow(27,
                        getText(R.string.Cow_Title23).toString(),
                        getText(R.string.Cow_Details23).toString()
                )
        )
        db.foodDao().insert(
                Cow(28,
                        getText(R.string.Cow_Title24).toString(),
                        getText(R.string.Cow_Details24).toString()
                )
        )
        db.foodDao().insert(
                Cow(29,
                        getText(R.string.Cow_Title25).toString(),
                        getText(R.string.Cow_Details25).toString()
                )
        )
        db.foodDao().insert(
                Cow(30,
                        getText(R.string.Cow_Title26).toString(),
                        getText(R.string.Cow_Details26).toString()
                )
        )
        db.foodDao().insert(
                Cow(31,
                        getText(R.string.Cow_Title27).toString(),
                        getText(R.string.Cow_Details27).toString()
                )
        )
        db.foodDao().insert(
                Cow(32,
                        getText(R.string.Cow_Title28).toString(),
                        getText(R.string.Cow_Details28).toString()
                )
        )
        db.foodDao().insert(
                Cow(33,
                        getText(R.string.Cow_Title29).toString(),
                        getText(R.string.Cow_Details29).toString()
                )
        )
        db.foodDao().insert(
                Cow(34,
                        getText(R.string.Cow_Title30).toString(),
                        getText(R.string.Cow_Details30).toString()
                )
        )
        db.foodDao().insert(
                Cow(35,
                        getText(R.string.Cow_Title31).toString(),
                        getText(R.string.Cow_Details31).toString()
                )
        )
        db.foodDao().insert(
                Cow(36,
                        getText(R.string.Cow_Title32).toString(),
                        getText(R.string.Cow_Details32).toString()
                )
        )
        db.foodDao().insert(
                Cow(37,
                        getText(R.string.Cow_Title33).toString(),
                        getText(R.string.Cow_Details33).toString()
                )
        )
        db.foodDao().insert(
                Cow(38,
                        getText(R.string.Cow_Title34).toString(),
                        getText(R.string.Cow_Details34).toString()
                )
        )
        db.foodDao().insert(
                Cow(39,
                        getText(R.string.Cow_Title35).toString(),
                        getText(R.string.Cow_Details35).toString()
                )
        )
        db.foodDao().insert(
                Cow(40,
                        getText(R.string.Cow_Title36).toString(),
                        getText(R.string.Cow_Details36).toString()
                )
        )
        db.foodDao().insert(
                Cow(41,
                        getText(R.string.Cow_Title37).toString(),
                        getText(R.string.Cow_Details37).toString()
                )
        )
        // Last record, id 42. Another cow would take id 43 and a new pair of title and details
        // resources.
        db.foodDao().insert(
                Cow(42,
                        getText(R.string.Cow_Title38).toString(),
                        getText(R.string.Cow_Details38).toString()
                )
        )


    }

    /**
     *  set Up of Live Search
     */
    private fun initSearch() {

        // Safe call: if the layout has no etSearch view, no watcher is attached and search stays
        // off. Only onTextChanged does any work; the other two callbacks exist because TextWatcher
        // requires them.
        requireView().findViewById<EditText>(R.id.etSearch)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                s?.let {
                    // With an empty adapter the filter is skipped, so a typed query does nothing.
                    // Otherwise the whole current text is passed on each change: typing "h", "o",
                    // "l" runs the filter three times, with "h", "ho" and "hol".
                    if (cowAdapter.items.isNotEmpty()) {
                        cowAdapter.filter.filter(s)
                    }
                }

            }

        })


    }

    companion object {
        /**
         * Lets Java callers write HomeFragment.newInstance(). It sets no arguments, so the
         * fragment depends on no Bundle and can be recreated through its default constructor.
         */
        @JvmStatic
        fun newInstance(
        ): HomeFragment {
            return HomeFragment()
        }
    }

    private fun initVar() {
        // requireContext throws if the fragment is not attached, so this must not run earlier than
        // onViewCreated.
        db = AppDb.getInstance(requireContext())

        // Insertion comes before the read on the next line, so the adapter's first list already
        // contains the seeded rows.
        insertCowIntoDB()
        // The cast throws if all() returns null or a List that is not an ArrayList. The DAO must
        // return an ArrayList for this screen to open.
        cowAdapter = CowRVAdapter(requireContext(), getItems() as ArrayList<Cow>)

    }

    private fun getItems(): List<Cow>? {
        // Called from initVar on the main thread during onViewCreated. The nullable result is
        // settled by the cast there rather than checked here.
        return db.foodDao().all()
    }


}

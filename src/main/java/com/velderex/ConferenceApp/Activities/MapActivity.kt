/*
 * Wires up a location filter list. onCreate attaches the autocomplete fragment, reads the display
 * mode, and gives it to a LocationFilterAdapter that uses this activity as its filter delegate. It
 * then starts the location load, and the adapter receives that load's result set. Taps expand a
 * filter definition or toggle a value, and filtersChanged makes the adapter refresh its rows.
 */
package com.velderex.ConferenceApp.Activities

import android.app.ListActivity
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.velderex.ConferenceApp.Adapters.LocationFilterAdapter
import com.velderex.ConferenceApp.ConfigurationDefinition.LocationDisplayMode
import com.velderex.ConferenceApp.Models.AttributeValue
import com.velderex.ConferenceApp.Models.Filter

/**
 * The filters of the first of the intent's "locationDisplayModes", over the locations that its
 * provider loads. The adapter keeps its filter state here, as its delegate.
 */
class MapActivity : ListActivity(), LocationFilterAdapter.FilterDelegate {
    override var activeFilters: MutableList<Filter> = arrayListOf()
    override var filterDefinitionAttributeValuesHashMap: HashMap<Filter.Definition, ArrayList<AttributeValue>>? = null
    override var autocompleteSupportFragment: AutocompleteSupportFragment? = AutocompleteSupportFragment()
    override val expandedFilterDefinitions = ArrayList<Filter.Definition>()
    private lateinit var adapter: LocationFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        // Added with a null tag and no container view id.
        fragmentManager.beginTransaction().add(autocompleteSupportFragment, null).commit()
        @Suppress("UNCHECKED_CAST")
        val displayMode = (intent.getSerializableExtra("locationDisplayModes") as ArrayList<LocationDisplayMode>)[0]
        adapter = LocationFilterAdapter(this)
        adapter.filterDelegate = this
        adapter.locationDisplayMode = displayMode
        listAdapter = adapter
        // Loaded once per creation, unlike the contacts screen's reload on each resume. The
        // adapter gets its result set only when the callback arrives.
        displayMode.locationProvider.fetchLocations { adapter.resultSet = it }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The row type decides the action; other rows, such as locations, do nothing.
        when (adapter.getItem(position)) {
            is Filter.Definition -> adapter.toggleFilterDefinition(position)
            is AttributeValue -> adapter.toggleFilterSelection(position)
        }
    }

    /**
     * Delegate callback: the shared filter state has changed, so the adapter rebuilds its items.
     */
    override fun filtersChanged() {
        adapter.updateItems()
    }
}

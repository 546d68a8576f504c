/*
 * Turns a provider result set into a flat list of filter rows for a list view: filter definition
 * headers, their selectable values when expanded, and a nearby-address header with its search row.
 * Setting resultSet or locationDisplayMode runs extractFilters, which fills the delegate's
 * definition-to-values map and resets its active filters to the mode's presets, then updateItems,
 * which rebuilds the rows from that map and the delegate's expanded set. The toggle methods only
 * change the delegate's shared state and call filtersChanged. The delegate and its map must be set
 * before resultSet and locationDisplayMode are both non-null, because updateItems dereferences the
 * map with !!.
 */
package com.velderex.ConferenceApp.Adapters

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.velderex.ConferenceApp.Configuration
import com.velderex.ConferenceApp.ConfigurationDefinition
import com.velderex.ConferenceApp.Models.AttributeValue
import com.velderex.ConferenceApp.Models.BedGroup
import com.velderex.ConferenceApp.Models.Filter
import com.velderex.ConferenceApp.Models.Location
import com.velderex.ConferenceApp.Providers.Provider
import com.velderex.ConferenceApp.R

class LocationFilterAdapter(activity: Activity) : BaseAdapter() {

    /**
     * Matches the three view types, 0 to 2, that getItemViewType returns.
     */
    val TYPE_COUNT = 3
    private val context: Context
    var resultSet: Provider.ResultSet? = null
        set(value) {
            // Extraction must run before updateItems, because updateItems only lists definitions
            // that extractFilters put into the delegate's map.
            field = value
            extractFilters()
            updateItems()
        }
    var filterDelegate: FilterDelegate? = null
    var locationDisplayMode: ConfigurationDefinition.LocationDisplayMode? = null
        set(value) {
                // The same two-step refresh as resultSet, so changing the mode also resets the
                // active filters to that mode's presets.
                field = value
                extractFilters()
                updateItems()
        }
    private var sortedLocations: ArrayList<Location>? = null
    private var locationDistancesFromTarget: HashMap<Location, Double>? = null
    private var target: LatLng? = null
    private var bedAvailabilityForLocation: Map<Location, BedGroup.Availability> = mutableMapOf()
    val filteredLocations: ArrayList<Location> = arrayListOf()
    val filteredBedGroups: ArrayList<BedGroup> = arrayListOf()
    var filtersEnabled = false
        set(value) {
            field = value
            updateItems()
        }

    val locations: ArrayList<Location>
        get() {
            // Built fresh on each read by scanning the current rows, so it reflects only the last
            // updateItems call.
            val locations: ArrayList<Location> = arrayListOf()
            for (item in items) {
                if (item is Location) {
                    locations.add(item)
                }
            }
            return locations
        }

    /**
     * A single instance is reused so the expanded-set check in updateItems matches the definition
     * that toggleFilterDefinition added from this list.
     */
    val addressSearchFilterDefinition = Filter.Definition("address_search", "Nabij adres", null)

    /**
     * Rows in display order. getView casts every entry to Item, so every kind added here must
     * implement it.
     */
    private val items: ArrayList<Item> = arrayListOf()

    interface Item

    /**
     * Marker row that hosts the autocomplete search field under the address definition while that
     * definition is expanded.
     */
    inner class AddressSearchItem : Item

    init {
        context = activity
    }

    override fun getCount(): Int {
        return items.count()
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Recycled views are only handed back for the same type, so each row class must map to a fixed
     * value: definitions 0, values 1, address search 2. An unknown class is logged and treated as
     * 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (items[position] is Filter.Definition) {
            return 0
        } else if (items[position] is AttributeValue) {
            return 1
        } else if (items[position] is AddressSearchItem) {
            return 2
        }

        Log.e("Undesired type", "LocationFilterAdapter.GetItemViewType() tries to resolve an foreign type")
        return 0
    }

    override fun getViewTypeCount(): Int {
        return TYPE_COUNT
    }

    private fun getAddressSearchItemView(convertView: View?, parent: ViewGroup): View {
        // A new row takes over the delegate's autocomplete fragment view. A view can have only one
        // parent, so it is detached from its old parent first. A recycled row is returned as is,
        // because it already holds that view.
        return if (convertView == null) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.address_search_list_item, parent, false)

            val viewHolder = AddressSearchItemViewHolder()
            itemView.tag = viewHolder

            filterDelegate?.autocompleteSupportFragment?.let {
                // Remove the fragment view from its parent (if it has one)
                val parent = it.view?.parent as? ViewGroup
                parent?.removeView(it.view)

                // Add the fragment view to the item's view hierarchy
                (itemView as ViewGroup).addView(it.view)
            }

            // Return the itemView
            itemView
        } else {
            convertView
        }
    }

    class AddressSearchItemViewHolder {
        var autocompleteSupportFragment: AutocompleteSupportFragment? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position) as Item
        val layoutInflater = LayoutInflater.from(context)


        // The view type guarantees that a recycled convertView came from the same kind of row, so
        // the tag casts below match.
        var view = convertView

        // Filter definition view =======
        if (item is Filter.Definition) {
            var viewHolder: FilterDefinitionViewHolder

            if (view == null) {
                view = layoutInflater.inflate(R.layout.filter_definition_list_item, parent, false)

                viewHolder = FilterDefinitionViewHolder()

                viewHolder.nameTextView = view.findViewById(R.id.nameTextView)
                viewHolder.expandedStatusImageView = view.findViewById(R.id.expandedStatusImageView)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as FilterDefinitionViewHolder
            }

            viewHolder.nameTextView!!.apply {
                typeface = Configuration.getRegularTypeface(this@LocationFilterAdapter.context)

                var label = item.label
                // Counts the active filters whose key equals this definition's key. For example,
                // two selected values under "Type" show as "Type (2)".
                val count = filterDelegate?.activeFilters?.filter { it.key == item.key }?.count() ?: 0

                if (count > 0) {
                    label += " (${count})"
                }

                text = label
            }

            // Shows the collapse icon while the definition is expanded and the expand icon
            // otherwise.
            if (filterDelegate?.expandedFilterDefinitions?.contains(item) == true) {
                viewHolder.expandedStatusImageView!!.setImageResource(R.drawable.collapse)
            } else {
                viewHolder.expandedStatusImageView!!.setImageResource(R.drawable.expand)
            }
        }

        // Filter selection view =======
        if (item is AttributeValue) {
            var viewHolder: FilterSelectionViewHolder

            if (view == null) {
                view = layoutInflater.inflate(R.layout.filter_selection_list_item, parent, false)

                viewHolder = FilterSelectionViewHolder()
                viewHolder.nameTextView = view.findViewById(R.id.nameTextView)
                viewHolder.filterSelectedCheckBox = view.findViewById(R.id.checkbox_filter_selected)

                view.tag = viewHolder
            } else {
                viewHolder = view.tag as FilterSelectionViewHolder
            }

            // Check filters if remaining locations and bed groups apply for the fetched locations
            val activeFilters = filterDelegate!!.activeFilters.filter{ it.key != item.attributeID.toString() }.toMutableList()
            activeFilters.add(Filter(item.attributeID.toString(), item.value))

            val locations = resultSet!!.locations
            val bedGroups = resultSet!!.bedGroups
            val attributes = resultSet!!.attributes

            // locationsForFilters returns a pair, and only the size of its first element is used
            // as the count.
            val numberOfApplicableModels = Location.locationsForFilters(locations, bedGroups, activeFilters, attributes, locationDisplayMode!!).first.count()

            // A value with zero results disables both the row and its checkbox and greys the
            // label. For example, "Wifi (0)" is drawn in #808080.
            view!!.isEnabled = numberOfApplicableModels > 0

            viewHolder.nameTextView!!.let {
                it.typeface = Configuration.getRegularTypeface(context)
                it.text = "${item.value} ($numberOfApplicableModels)"
                it.setTextColor(Color.parseColor(if (numberOfApplicableModels > 0) "#000000" else "#808080"))
            }


            viewHolder.filterSelectedCheckBox!!.let {
                // The box is checked only when an active filter matches both the attribute ID key
                // and the value.
                it.isChecked = (filterDelegate?.activeFilters ?: listOf()).firstOrNull {
                    attributeValue -> (attributeValue.value == item.value && attributeValue.key == item.attributeID.toString())
                } != null
                it.isEnabled = numberOfApplicableModels > 0
            }
        }
        
        // Address search item view =======
        if (item is AddressSearchItem) {
            view = getAddressSearchItemView(view, parent)
        }

        // Each known row kind assigns view. For any other kind, view stays as convertView, which
        // can be null here.
        return view!!
    }

    class FilterDefinitionViewHolder {
        var nameTextView: TextView? = null
        var expandedStatusImageView: ImageView? = null
    }

    class FilterSelectionViewHolder {
        var nameTextView: TextView? = null
        var filterSelectedCheckBox: CheckBox? = null
    }

    fun updateItems() {
        // Rows follow the attribute order of the result set. A definition appears only if
        // extractFilters stored values for it, and its values are listed directly beneath it while
        // it is expanded.
        items.clear()

        if (resultSet != null && locationDisplayMode != null) {
            for (attribute in resultSet!!.attributes) {
                attribute.filterDefinition?.let {
                    if (filterDelegate?.filterDefinitionAttributeValuesHashMap!!.containsKey(it)) {
                        items.add(it)

                        if (filterDelegate?.expandedFilterDefinitions?.contains(it) == true) {
                            val attributeValues = filterDelegate?.filterDefinitionAttributeValuesHashMap?.get(it) ?: arrayListOf<AttributeValue>()

                            items.addAll(attributeValues)
                        }
                    }
                }
            }

            // Always add the nearby address search filter
            items.add(addressSearchFilterDefinition)

            // The search row goes right after its header, mirroring how value rows follow expanded
            // definitions.
            if (filterDelegate?.expandedFilterDefinitions?.contains(addressSearchFilterDefinition) == true) {
                items.add(AddressSearchItem())
            }
        }

        // Without this, the list keeps showing the previous rows and counts.
        notifyDataSetChanged()
    }

    /**
     * Flips the expansion of the definition at a row position. The rows are not rebuilt here; only
     * the delegate's set changes before filtersChanged is called.
     */
    fun toggleFilterDefinition(position: Int) {
        val item = getItem(position)

        if (item !is Filter.Definition) {
            Log.e("Undesired Type", "Tried to toggle a foreign object in toggleFilterDefinition(int position)")
            return
        } else if (filterDelegate == null) {
            return
        }

        if (filterDelegate!!.expandedFilterDefinitions.contains(item)) {
            filterDelegate!!.expandedFilterDefinitions.remove(item)
        } else {
            filterDelegate!!.expandedFilterDefinitions.add(item)
        }

        filterDelegate?.filtersChanged()
    }

    fun toggleFilterSelection(position: Int) {
        val item = getItem(position)

        if (item !is AttributeValue) {
            Log.e("Undesired Type", "Tried to toggle a foreign object in toggleFilterSelection(int position)")
            return
        } else if (filterDelegate == null) {
            return
        }

        var found = false

        // Looks for the first active filter with the same key and value. If one exists it is
        // removed and the loop stops, so duplicate entries come off one per tap.
        for (i in 0 until filterDelegate!!.activeFilters.size) {
            val filter = filterDelegate!!.activeFilters[i]

            if (filter.value == item.value && filter.key == item.attributeID.toString()) {
                filterDelegate!!.activeFilters.removeAt(i)
                found = true
                break
            }
        }

        // No match means the value was unselected. For example, tapping "Yes" for attribute 12
        // adds Filter("12", "Yes"), and a second tap removes it.
        if (!found) {
            val filter = Filter(item.attributeID.toString(), item.value)
            filterDelegate!!.activeFilters.add(filter)
        }

        filterDelegate?.filtersChanged()
    }

    /**
     * State shared between this adapter and its host: the selected filters, the extracted
     * definition-to-values map, the expanded definitions and the search fragment.
     */
    interface FilterDelegate {
        var activeFilters: MutableList<Filter>
        var filterDefinitionAttributeValuesHashMap: HashMap<Filter.Definition, ArrayList<AttributeValue>>?
        var autocompleteSupportFragment: AutocompleteSupportFragment?
        fun filtersChanged()

        val expandedFilterDefinitions: ArrayList<Filter.Definition>
    }

    private fun extractFilters() {
        // Nothing is extracted without both a result set and a delegate, which leaves the previous
        // map and active filters in place.
        resultSet ?: return

        val delegate = filterDelegate ?: return

        // Drop the previously extracted filters
        if (delegate.filterDefinitionAttributeValuesHashMap == null) {
            delegate.filterDefinitionAttributeValuesHashMap = hashMapOf<Filter.Definition, ArrayList<AttributeValue>>()
        } else {
            delegate.filterDefinitionAttributeValuesHashMap!!.clear()
        }

        // Every extraction discards the user's selections and starts again from the mode's
        // presets, or from an empty list when there is no mode.
        delegate.activeFilters = if (locationDisplayMode != null) locationDisplayMode!!.presetFilters else arrayListOf()

        // Extract the filters
        for (attribute in resultSet!!.attributes) {
            if (locationDisplayMode != null) {
                // With a mode set, attributes that do not apply to the model shown by that mode
                // ("Location" or "BedGroup") are skipped, so they get no header.
                if (locationDisplayMode!!.locationType == ConfigurationDefinition.LocationDisplayMode.LocationType.LOCATIONS &&
                    !attribute.appliesForModel("Location")) {
                    continue
                } else if (locationDisplayMode!!.locationType == ConfigurationDefinition.LocationDisplayMode.LocationType.BED_GROUPS &&
                    !attribute.appliesForModel("BedGroup")) {
                    continue
                }
            }

            val filterDefinition = attribute.filterDefinition ?: continue
            // Attributes without a filter definition, or with null or empty predefined values, are
            // skipped and never become headers.
            val allValues = filterDefinition.predefinedValues ?: continue

            if (allValues.isEmpty()) {
                continue
            }

            val attributeValues = arrayListOf<AttributeValue>()

            for (stringValue in allValues) {
                // Of these fields, the adapter reads only the attribute ID and the value.
                val attributeValue = AttributeValue(0, attribute.canonicalID, stringValue, null)
                attributeValues.add(attributeValue)
            }

            // Keyed by definition, so a later attribute with an equal definition replaces the
            // earlier value list.
            delegate.filterDefinitionAttributeValuesHashMap!!.put(filterDefinition, attributeValues)
        }
    }
}

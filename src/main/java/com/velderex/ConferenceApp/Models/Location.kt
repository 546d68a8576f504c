package com.velderex.ConferenceApp.Models

import com.velderex.ConferenceApp.Adapters.LocationFilterAdapter
import com.velderex.ConferenceApp.ConfigurationDefinition.LocationDisplayMode

class Location(val canonicalID: Int, val categories: List<String>, val attributeValues: List<AttributeValue>) :
    LocationFilterAdapter.Item {

    companion object {
        /**
         * The locations and bed groups that the filters leave. A model matches when, for every
         * filter key, one of its attribute values has that attribute id and one of that key's
         * values. LOCATIONS gives the matching locations in the mode's categories (all when it
         * lists none) with their bed groups; BED_GROUPS gives the matching bed groups (only
         * available ones when the mode hides unavailable ones) with the locations that hold them.
         */
        fun locationsForFilters(locations: List<Location>, bedGroups: List<BedGroup>, filters: List<Filter>,
                                attributes: List<Attribute>, mode: LocationDisplayMode): Pair<List<Location>, List<BedGroup>> {
            val valuesForKey = filters.groupBy({ it.key }, { it.value })
            fun matches(attributeValues: List<AttributeValue>) = valuesForKey.all { (key, values) ->
                attributeValues.any { it.attributeID.toString() == key && it.value in values }
            }

            return when (mode.locationType) {
                LocationDisplayMode.LocationType.LOCATIONS -> {
                    val matching = locations.filter {
                        (mode.categories.isEmpty() || it.categories.any { category -> category in mode.categories }) &&
                            matches(it.attributeValues)
                    }
                    Pair(matching, bedGroups.filter { bedGroup -> matching.any { it.canonicalID == bedGroup.locationID } })
                }
                LocationDisplayMode.LocationType.BED_GROUPS -> {
                    val matching = bedGroups.filter {
                        (!mode.hideUnavailable || it.availability == BedGroup.Availability.AVAILABLE) && matches(it.attributeValues)
                    }
                    Pair(locations.filter { location -> matching.any { it.locationID == location.canonicalID } }, matching)
                }
            }
        }
    }
}

/*
 * Checks Location.locationsForFilters on a fixed in-memory set of three locations and three bed
 * groups, and checks LocationDisplayMode.fromJSON on a small JSON array. The left helper reduces
 * each result to id lists, so every assertion compares plain locations and bed groups by id. Each
 * filter case below can be traced by hand against the two lists.
 */
package com.velderex.ConferenceApp

import com.velderex.ConferenceApp.ConfigurationDefinition.LocationDisplayMode
import com.velderex.ConferenceApp.ConfigurationDefinition.LocationDisplayMode.LocationType
import com.velderex.ConferenceApp.Models.Attribute
import com.velderex.ConferenceApp.Models.AttributeValue
import com.velderex.ConferenceApp.Models.BedGroup
import com.velderex.ConferenceApp.Models.Filter
import com.velderex.ConferenceApp.Models.Location
import com.velderex.ConferenceApp.Providers.Provider
import com.velderex.ConferenceApp.Providers.RemoteContentProvider
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Empty base URL: locationsForFilters reads only the mode's type, categories and
     * hideUnavailable, never its provider.
     */
    private val provider = RemoteContentProvider(context, "")

    /**
     * Value id 0 and no attribute object, because matching compares only attributeID and value.
     */
    private fun value(attributeID: Int, value: String) = AttributeValue(0, attributeID, value, null)

    // Attribute 5 is a location's type, 6 its group of patients, 7 a bed group's kind of beds.
    private val locations = listOf(
        Location(1, listOf("ggz"), listOf(value(5, "Kliniek"), value(6, "Jeugd"))),
        Location(2, listOf("ggz"), listOf(value(5, "Praktijk"), value(6, "Jeugd"))),
        Location(3, listOf("vvt"), listOf(value(5, "Kliniek"), value(6, "Volwassenen"))))
    /**
     * Bed group 1 is at location 1, group 2 (unavailable) at location 3, and group 3 at location
     * 2.
     */
    private val bedGroups = listOf(
        BedGroup(1, 1, BedGroup.Availability.AVAILABLE, listOf(value(7, "ELV"))),
        BedGroup(2, 3, BedGroup.Availability.UNAVAILABLE, listOf(value(7, "ELV"))),
        BedGroup(3, 2, BedGroup.Availability.AVAILABLE, listOf(value(7, "Hospice"))))

    /** The ids of the locations and of the bed groups that the filters leave. */
    private fun left(mode: LocationDisplayMode, vararg filters: Filter) =
        Location.locationsForFilters(locations, bedGroups, filters.toList(), listOf(), mode)
            .let { (locations, bedGroups) -> Pair(locations.map { it.canonicalID }, bedGroups.map { it.canonicalID }) }

    @Test
    fun everyKeyMustMatchAndAnyValueOfAKeyDoes() {
        // No categories in this mode, so every location passes the category check.
        val mode = LocationDisplayMode("", LocationType.LOCATIONS, provider)
        // Locations 1 and 3 have 5=Kliniek, and the bed groups at those locations are 1 and 2.
        assertEquals(Pair(listOf(1, 3), listOf(1, 2)), left(mode, Filter("5", "Kliniek")))
        // Both keys must match: only location 1 is Kliniek and Jeugd, and its only bed group is 1.
        assertEquals(Pair(listOf(1), listOf(1)), left(mode, Filter("5", "Kliniek"), Filter("6", "Jeugd")))
        // Two values under one key are alternatives: Kliniek or Praktijk covers all three
        // locations, so every bed group stays.
        assertEquals(Pair(listOf(1, 2, 3), listOf(1, 2, 3)), left(mode, Filter("5", "Kliniek"), Filter("5", "Praktijk")))
    }

    @Test
    fun locationsModeKeepsToItsCategories() {
        // Only locations 1 and 2 are in ggz, and with no filters their bed groups 1 and 3 stay.
        val mode = LocationDisplayMode("", LocationType.LOCATIONS, provider, listOf("ggz"))
        assertEquals(Pair(listOf(1, 2), listOf(1, 3)), left(mode))
    }

    @Test
    fun bedGroupsModeLeavesOutUnavailableOnesOnlyWhenItHidesThem() {
        // The two modes differ only in the last argument; with true, unavailable bed groups are
        // left out.
        val showing = LocationDisplayMode("", LocationType.BED_GROUPS, provider, listOf(), listOf(), false, false)
        val hiding = LocationDisplayMode("", LocationType.BED_GROUPS, provider, listOf(), listOf(), false, true)
        // ELV matches bed groups 1 and 2, which sit at locations 1 and 3.
        assertEquals(Pair(listOf(1, 3), listOf(1, 2)), left(showing, Filter("7", "ELV")))
        // Hiding removes bed group 2, and with it location 3, which holds no other matching group.
        assertEquals(Pair(listOf(1), listOf(1)), left(hiding, Filter("7", "ELV")))
    }

    @Test
    fun displayModesFromJSON() {
        // Attribute 5 is the only one in the result set, which decides which preset filters
        // survive below.
        val resultSet = Provider.ResultSet()
        resultSet.attributes.add(Attribute(5, "Type", listOf("Location"), listOf("Kliniek")))
        val modes = LocationDisplayMode.fromJSON(JSONArray("""[
            {"map_type": "bed_groups", "hide_filters": false, "hide_unavailable": true},
            {"map_type": "map", "hide_filters": true},
            {"map_type": "map", "hide_filters": true, "hide_unavailable": false, "categories": ["ggz"],
             "preset_filters": [{"attribute_id": 5, "value": "Kliniek"}, {"attribute_id": 9, "value": "Ja"}]}
        ]"""), resultSet, "http://localhost", context)

        // Three entries give two modes: "map" reads as LOCATIONS, and modes[1] is the entry with
        // categories.
        assertEquals(listOf(LocationType.BED_GROUPS, LocationType.LOCATIONS), modes.map { it.locationType })
        // The first entry's hide_unavailable value carries through.
        assertEquals(true, modes[0].hideUnavailable)
        assertEquals(listOf("ggz"), modes[1].categories)
        // Attribute 9 is not in the result set, so only the filter on 5 remains, as
        // Filter.fromJSON keeps it.
        assertEquals(listOf("5" to "Kliniek"), modes[1].presetFilters.map { it.key to it.value })
    }
}

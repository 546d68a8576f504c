/*
 * Turns backend JSON into Provider.ResultSet objects. Each fetch method names an endpoint and a
 * parse block. fetch downloads and parses on a new thread, then posts the filled result set to the
 * main looper. Parsing depends on order: categories and attributes are read before the records
 * that look them up by id in the same result set. A missing array reads as an empty list.
 */
package com.velderex.ConferenceApp.Providers

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.velderex.ConferenceApp.App
import com.velderex.ConferenceApp.Models.Attribute
import com.velderex.ConferenceApp.Models.AttributeValue
import com.velderex.ConferenceApp.Models.BedGroup
import com.velderex.ConferenceApp.Models.Contact
import com.velderex.ConferenceApp.Models.Location
import com.velderex.ConferenceApp.Models.Organization
import org.json.JSONObject
import java.net.URL

/**
 * Loads content as JSON from the app's backend at baseURL. Loading needs no context, so the one
 * that callers hand in is not kept.
 */
class RemoteContentProvider(@Suppress("UNUSED_PARAMETER") context: Context?, val baseURL: String) : ContactProvider,
    LocationProvider, ProgramProvider, NewsProvider, PushNotificationProvider, SearchProvider, SettingsProvider,
    StatisticProvider {

    /**
     * Category ids that match no parsed category are dropped, so a contact listing ids 1 and 9,
     * with only 1 known, ends with one category.
     */
    override fun fetchContacts(completion: (Provider.ResultSet) -> Unit) = fetch("/api/contacts", completion) { json ->
        for (category in json.objects("contact_categories"))
            contactCategories.add(Contact.Category(category.getInt("id"), category.getString("name")))
        for (contact in json.objects("contacts"))
            contacts.add(Contact(contact.getInt("id"), contact.getString("list_name"),
                contact.ids("category_ids").mapNotNullTo(ArrayList()) { id -> contactCategories.find { it.canonicalID == id } },
                contact.strings("thumbnails")))
        for (category in json.objects("organization_categories"))
            organizationCategories.add(Organization.Category(category.getInt("id"), category.getString("title")))
        for (organization in json.objects("organizations"))
            // Same lookup as for contacts: organization category ids with no parsed category are
            // dropped.
            organizations.add(Organization(organization.getInt("id"), organization.getString("name"),
                organization.ids("category_ids").mapNotNullTo(ArrayList()) { id -> organizationCategories.find { it.canonicalID == id } }))
    }

    /**
     * Attributes are parsed first because attributeValues looks each value's attribute up by id; a
     * value whose attribute is absent gets null.
     */
    override fun fetchLocations(completion: (Provider.ResultSet) -> Unit) = fetch("/api/locations", completion) { json ->
        for (attribute in json.objects("attributes"))
            attributes.add(Attribute(attribute.getInt("id"), attribute.getString("name"), attribute.strings("models"),
                attribute.strings("filter_values")))
        for (location in json.objects("locations"))
            locations.add(Location(location.getInt("id"), location.strings("categories"), attributeValues(location)))
        for (bedGroup in json.objects("bed_groups"))
            // The availability string is upper-cased and must name a constant, so "available"
            // gives AVAILABLE. Any other word throws, and the whole load ends in the log.
            bedGroups.add(BedGroup(bedGroup.getInt("id"), bedGroup.getInt("location_id"),
                BedGroup.Availability.valueOf(bedGroup.getString("availability").uppercase()), attributeValues(bedGroup)))
    }

    /**
     * Plain concatenation with no encoding: name "Privacy" gives baseURL followed by
     * "/settings/Privacy".
     */
    override fun getSettingsURL(name: String): String = "$baseURL/settings/$name"

    /**
     * Reads baseURL + path off the main thread and hands the parsed result set to the main thread.
     * A failure is logged and completion is not called.
     */
    private fun fetch(path: String, completion: (Provider.ResultSet) -> Unit, parse: Provider.ResultSet.(JSONObject) -> Unit) {
        // Bound to the main looper rather than the caller's, so the worker thread can post to it
        // whatever thread called fetch.
        val mainHandler = Handler(Looper.getMainLooper())
        // Each call gets its own thread and its own result set, so calls never share partly parsed
        // data.
        Thread {
            try {
                val resultSet = Provider.ResultSet()
                // The whole response is read into memory first. Any exception during reading or
                // parsing skips the post, so completion never sees a partial result set.
                resultSet.parse(JSONObject(URL(baseURL + path).readText()))
                mainHandler.post { completion(resultSet) }
            } catch (e: Exception) {
                // The test for a failed load expects exactly one entry under this tag.
                Log.e(App.DEBUG_TAG, "Unable to load $baseURL$path", e)
            }
        }.start()
    }

    /**
     * An extension on the result set under construction, so the lookup sees the attributes parsed
     * before it.
     */
    private fun Provider.ResultSet.attributeValues(json: JSONObject) = json.objects("attribute_values").map { value ->
        val attributeID = value.getInt("attribute_id")
        AttributeValue(value.getInt("id"), attributeID, value.getString("value"), attributes.find { it.canonicalID == attributeID })
    }

    /**
     * A missing or non-array field gives an empty list, but an element that is not an object still
     * throws.
     */
    private fun JSONObject.objects(name: String) = optJSONArray(name)?.let { array -> (0 until array.length()).map { array.getJSONObject(it) } } ?: listOf()

    /**
     * getString coerces non-string elements to text, so numbers in the array come back as strings.
     */
    private fun JSONObject.strings(name: String) = optJSONArray(name)?.let { array -> (0 until array.length()).map { array.getString(it) } } ?: listOf()

    /**
     * Ids may be JSON numbers or numeric strings, so 12 or "12" both give 12. A non-numeric entry
     * throws NumberFormatException and fails the whole load.
     */
    private fun JSONObject.ids(name: String) = strings(name).map { it.toInt() }
}

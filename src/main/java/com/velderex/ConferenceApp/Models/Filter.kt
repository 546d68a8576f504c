package com.velderex.ConferenceApp.Models

import com.velderex.ConferenceApp.Adapters.LocationFilterAdapter
import com.velderex.ConferenceApp.Providers.Provider
import org.json.JSONArray
import java.io.Serializable

/**
 * A selected value of the attribute whose id, as a string, is the key.
 */
class Filter(val key: String, val value: String) : Serializable {

    /** What can be filtered on under one key, with the values to choose from. */
    data class Definition(val key: String, val label: String, val predefinedValues: List<String>?) : LocationFilterAdapter.Item

    companion object {
        /**
         * One filter per entry ({"attribute_id", "value"}) whose attribute is among the result
         * set's attributes; entries of other attributes are left out.
         */
        @JvmStatic
        fun fromJSON(jsonArray: JSONArray, resultSet: Provider.ResultSet, contentType: String): ArrayList<Filter> {
            val filters = ArrayList<Filter>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val attributeID = jsonObject.getInt("attribute_id")
                if (resultSet.attributes.any { it.canonicalID == attributeID }) {
                    filters.add(Filter(attributeID.toString(), jsonObject.getString("value")))
                }
            }
            return filters
        }
    }
}

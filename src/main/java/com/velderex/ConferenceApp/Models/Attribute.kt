package com.velderex.ConferenceApp.Models

/**
 * A property that locations or bed groups carry values of. An attribute with filter values can be
 * filtered on; its filter key is its id as a string.
 */
class Attribute(val canonicalID: Int, val name: String, private val models: List<String>, filterValues: List<String>) {
    val filterDefinition: Filter.Definition? =
        if (filterValues.isEmpty()) null else Filter.Definition(canonicalID.toString(), name, filterValues)

    /** Whether this attribute belongs to the named model, "Location" or "BedGroup". */
    fun appliesForModel(model: String) = models.contains(model)
}

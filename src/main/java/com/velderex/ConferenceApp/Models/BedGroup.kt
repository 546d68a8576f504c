/*
 * A bed group at the location with locationID, with its availability and its attribute values for
 * filtering.
 */
package com.velderex.ConferenceApp.Models

class BedGroup(val canonicalID: Int, val locationID: Int, val availability: Availability,
               val attributeValues: List<AttributeValue>) {
    enum class Availability {
        AVAILABLE,
        UNAVAILABLE
    }
}

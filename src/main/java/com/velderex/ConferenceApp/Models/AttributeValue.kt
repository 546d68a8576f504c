/*
 * One value of an attribute on a location or bed group, also a selectable filter row.
 */
package com.velderex.ConferenceApp.Models

import com.velderex.ConferenceApp.Adapters.LocationFilterAdapter

class AttributeValue(val canonicalID: Int, val attributeID: Int, val value: String, val attribute: Attribute?) :
    LocationFilterAdapter.Item

/*
 * An organization in the contact list, ordered by name. Its categories carry a title and show as
 * rows of their own.
 */
package com.velderex.ConferenceApp.Models

import com.velderex.ConferenceApp.Adapters.ContactListAdapter

class Organization(val canonicalID: Int, val name: String, val categories: ArrayList<Category>) :
    ContactListAdapter.Item, Comparable<Organization> {

    class Category(val canonicalID: Int, val title: String) : ContactListAdapter.Item

    override fun compareTo(other: Organization) = name.compareTo(other.name)
}

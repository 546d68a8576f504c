package com.velderex.ConferenceApp.Models

import com.velderex.ConferenceApp.Adapters.ContactListAdapter

/**
 * A person in the contact list. Thumbnails hold one url per scale, 1x first.
 */
class Contact(val canonicalID: Int, val listName: String, val categories: ArrayList<Category>,
              private val thumbnails: List<String>) : ContactListAdapter.Item, Comparable<Contact> {

    class Category(val canonicalID: Int, val name: String) : ContactListAdapter.Item

    /** The url for the given scale (1 to 3), null when there is none. */
    fun getThumbnail(scale: Int): String? = thumbnails.getOrNull(scale - 1)

    override fun compareTo(other: Contact) = listName.compareTo(other.listName)
}

/*
 * Runs a contact or organization list. onCreate takes the intent's title and first display mode
 * and hands the mode to a ContactListAdapter. onResume asks the mode's provider for a result set
 * and feeds it to the adapter. Category taps toggle expansion, and the menu flips the adapter's
 * order.
 */
package com.velderex.ConferenceApp.Activities

import android.app.ListActivity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import com.velderex.ConferenceApp.Adapters.ContactListAdapter
import com.velderex.ConferenceApp.ConfigurationDefinition.ContactDisplayMode
import com.velderex.ConferenceApp.Models.Contact
import com.velderex.ConferenceApp.Models.Organization

/**
 * Lists the contacts (or organizations) of the first of the intent's "contactDisplayModes". The
 * first load fills the list; each later one, on resume, updates what it holds.
 */
class ContactsActivity : ListActivity() {
    private lateinit var displayMode: ContactDisplayMode
    private lateinit var adapter: ContactListAdapter
    /**
     * Set only inside the fetch callback, so a fetch that never calls back leaves the next resume
     * to fill the list rather than update it.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        @Suppress("UNCHECKED_CAST")
        displayMode = (intent.getSerializableExtra("contactDisplayModes") as ArrayList<ContactDisplayMode>)[0]
        adapter = ContactListAdapter(this)
        adapter.setDisplayMode(displayMode)
        listAdapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, the first one included. The callback comes later, on the main
        // thread, as ContactProvider promises.
        displayMode.provider.fetchContacts { resultSet ->
            if (loaded) {
                // The tests show this keeps an expanded category open while its rows become the
                // new result set's objects.
                adapter.updateWithResultSet(resultSet)
            } else if (displayMode.contactType == ContactDisplayMode.ContactType.ORGANIZATIONS) {
                adapter.setOrganizations(resultSet.organizations, resultSet.organizationCategories)
            } else {
                adapter.setContacts(resultSet.contacts, resultSet.contactCategories)
            }
            loaded = true
        }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // Only category rows react; contact and organization rows fall through the when and do
        // nothing.
        when (val item = adapter.getItem(position)) {
            is Contact.Category -> adapter.toggleContactCategoryExpansion(item)
            is Organization.Category -> adapter.toggleOrganizationCategoryExpansion(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add("Volgorde")
        return true
    }

    /** The one menu item switches between categorized and alphabetic order. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        adapter.displayOrder = if (adapter.displayOrder == ContactDisplayMode.Order.CATEGORIZED)
            ContactDisplayMode.Order.ALPHABETIC else ContactDisplayMode.Order.CATEGORIZED
        return true
    }
}

/*
 * Builds the home list from the configured tabs. One filtered tab list feeds both the row data and
 * the click handler, so row positions match tab indexes.
 */
package com.velderex.ConferenceApp.Activities

import android.app.ListActivity
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.SimpleAdapter
import com.velderex.ConferenceApp.Configuration
import com.velderex.ConferenceApp.ConfigurationDefinition.TabDefinition.ContentItem.ContentType

/**
 * The launcher: one row, title and description, for each tab but the home tab and the hidden ones.
 */
class HomeActivity : ListActivity() {
    /**
     * Lazy, so Configuration is first read in onCreate, once the activity can serve as a context.
     * The click handler indexes this same list.
     */
    private val tabs by lazy {
        Configuration.getTabDefinitions(this).filter { it.contentItem.contentType != ContentType.HOME && !it.hideInHomeTab }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the default title when the intent carries none.
        intent.getStringExtra("title")?.let { title = it }
        listAdapter = SimpleAdapter(this, tabs.map { mapOf("title" to it.title, "description" to it.description) },
            android.R.layout.simple_list_item_2, arrayOf("title", "description"), intArrayOf(android.R.id.text1, android.R.id.text2))
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // Position maps straight to a tab, since the rows were built from this list in order.
        startActivity(tabs[position].createIntent(this))
    }
}

package com.velderex.ConferenceApp.Activities

import android.app.Activity
import android.os.Bundle

/**
 * Shows the launching intent's "title" as its title. The tabs with no content code of their own
 * are just this.
 */
open class TitleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
    }
}

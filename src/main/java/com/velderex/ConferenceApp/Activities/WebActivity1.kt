package com.velderex.ConferenceApp.Activities

import android.os.Bundle
import com.velderex.ConferenceApp.Fragments.WebViewFragment

/**
 * Shows a WebViewFragment for the intent's "content". WebActivity2 to 4 are the same screen, so
 * that several web tabs can be open at once.
 */
open class WebActivity1 : TitleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                .add(android.R.id.content, WebViewFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}

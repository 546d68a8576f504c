package com.velderex.ConferenceApp.Fragments

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.velderex.ConferenceApp.ConfigurationDefinition
import com.velderex.ConferenceApp.Providers.Provider
import java.io.Serializable

/**
 * Shows the web page of the Content found under "content" in its arguments.
 */
class WebViewFragment : Fragment() {

    /** The page a web tab shows. */
    class Content(val url: String, val provider: Provider?) : Serializable {
        companion object {
            @JvmStatic
            fun showURLContent(url: String, provider: Provider?) = Content(url, provider)

            /** The settings page that the source's provider gives for the source. */
            @JvmStatic
            fun showSettingsContent(settingsSource: ConfigurationDefinition.SettingsSource) =
                Content(settingsSource.provider.getSettingsURL(settingsSource.title), settingsSource.provider)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply { loadUrl((arguments.getSerializable("content") as Content).url) }
}

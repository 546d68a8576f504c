/*
 * Supplies the app's tab layout and its remote services by overriding the DefaultConfiguration
 * hooks in a singleton object. getTabDefinitions first builds one RemoteContentProvider from the
 * api_base_url string resource. It wraps that provider into a content item for each kind of screen
 * (home, documents, web pages, programs, news, locations, contacts, search, settings) and then
 * returns eleven TabDefinition entries. The statistic and push notification hooks each return
 * their own RemoteContentProvider built from the same resource, so that class fills all three
 * roles.
 */
package com.velderex.ConferenceApp

import android.content.Context

import com.velderex.ConferenceApp.Activities.WebActivity1
import com.velderex.ConferenceApp.Activities.WebActivity2
import com.velderex.ConferenceApp.Activities.WebActivity3
import com.velderex.ConferenceApp.Fragments.WebViewFragment
import com.velderex.ConferenceApp.Models.Document
import com.velderex.ConferenceApp.Providers.PushNotificationProvider
import com.velderex.ConferenceApp.Providers.RemoteContentProvider
import com.velderex.ConferenceApp.Providers.StatisticProvider

object Configuration : DefaultConfiguration() {
    /**
     * Fixed address for the beds web tab; unlike the other web pages it is not built from
     * api_base_url, so changing that resource does not move this tab.
     */
    private const val proteionURL = "https://beds.example"
    /**
     * The returned list keeps the order written below. The three web tabs pass false and an
     * activity class as extra arguments, while the rest pass only three or four arguments.
     */
    override fun getTabDefinitions(context: Context): List<ConfigurationDefinition.TabDefinition> {
        // Prepare the content providers.
        val sdCardDir = context.getExternalFilesDir(null)?.absolutePath
        // A single provider instance is shared by every content item below, so all tabs read from
        // the same base URL and the same provider object.
        val remoteContentProvider = RemoteContentProvider(context, context.getString(R.string.api_base_url))

        val remoteHomeContent = ConfigurationDefinition.TabDefinition.ContentItem.homeContentItem()
        // The key "protocol" picks the document type shown here, and the search source below uses
        // the same key, so renaming one without the other splits browsing from search. Arrays go
        // through toCollection because the factories take an ArrayList.
        val remoteProtocolContent = ConfigurationDefinition.TabDefinition.ContentItem.documentsContentItem(arrayOf(
                Document.DisplayMode("Categorie\u00ebn", "protocol", Document.DisplayMode.Order.CATEGORIZED, remoteContentProvider)
        ).toCollection(ArrayList())
        )

        val remoteScholingContent =
            ConfigurationDefinition.TabDefinition.ContentItem.webContentItem(WebViewFragment.Content.showURLContent(context.getString(R.string.api_base_url)+"/scholingskalender", remoteContentProvider))
        val remoteProgramContent = ConfigurationDefinition.TabDefinition.ContentItem.programsContentItem(remoteContentProvider)
        // Two display modes share one tab: ordinary news items, with null passed as the third
        // argument, and push notifications, both served by the shared provider.
        val remoteNewsContent = ConfigurationDefinition.TabDefinition.ContentItem.newsContentItem(arrayOf(
            ConfigurationDefinition.NewsDisplayMode.newsItemDisplayMode("Nieuws", remoteContentProvider, null),
            ConfigurationDefinition.NewsDisplayMode.pushNotificationDisplayMode("Berichten", remoteContentProvider)
        ).toCollection(ArrayList()))
        // Only one location view is defined, and the list holding "ggz" is passed as its last
        // argument.
        val remoteLocationContent = ConfigurationDefinition.TabDefinition.ContentItem.locationsContentItem(arrayOf(
            ConfigurationDefinition.LocationDisplayMode("Geestelijke zorg", ConfigurationDefinition.LocationDisplayMode.LocationType.LOCATIONS, remoteContentProvider, arrayOf("ggz").toList())
        ).toCollection(ArrayList()))
        val remoteContactContent = ConfigurationDefinition.TabDefinition.ContentItem.contactsContentItem(arrayOf(
            ConfigurationDefinition.ContactDisplayMode("Personen", ConfigurationDefinition.ContactDisplayMode.ContactType.CONTACTS, ConfigurationDefinition.ContactDisplayMode.Order.CATEGORIZED, remoteContentProvider)
        ).toCollection(ArrayList()))
        // One search source backed by the shared provider combines three kinds of results:
        // documents of type "protocol" labelled Werkafspraken, contacts and program items.
        val remoteSearchContent = ConfigurationDefinition.TabDefinition.ContentItem.searchContentItem(arrayOf(
            ConfigurationDefinition.SearchSource(remoteContentProvider, arrayOf(
                ConfigurationDefinition.SearchSource.ContentItem.documentsSearchSource(arrayOf(ConfigurationDefinition.SearchSource.ContentItem.DocumentType("protocol", "Werkafspraken")).toCollection(ArrayList())),
                ConfigurationDefinition.SearchSource.ContentItem.contactsSearchSource(),
                ConfigurationDefinition.SearchSource.ContentItem.programItemsSearchSource()
            ).toCollection(ArrayList()))
        ).toCollection(ArrayList()))
        val proteionContent =
            ConfigurationDefinition.TabDefinition.ContentItem.webContentItem(WebViewFragment.Content.showURLContent(proteionURL, remoteContentProvider))
        // Same base-plus-path rule as the schedule page, pointing at a static HTML page under the
        // API path.
        val remoteInfoContent = ConfigurationDefinition.TabDefinition.ContentItem.webContentItem(WebViewFragment.Content.showURLContent(context.getString(R.string.api_base_url)+"/api/static_contents/app_info.html", remoteContentProvider))
        // Settings come from a single source keyed by a fixed name and bound to the shared
        // provider.
        val remoteSettingsContent = ConfigurationDefinition.TabDefinition.ContentItem.settingsContentItem(arrayOf(
            ConfigurationDefinition.SettingsSource("noorderzorg", remoteContentProvider)
        ).toCollection(ArrayList()))


        // Prepare the tab definitions.
        return listOf(
                ConfigurationDefinition.TabDefinition("Home", "Home", remoteHomeContent),
                ConfigurationDefinition.TabDefinition("Werkafspraken", "Protocols", remoteProtocolContent, "Naslag voor Regionale Transmurale Afspraken"),
            // schedule
                ConfigurationDefinition.TabDefinition("Scholingskalender", "Schedule", remoteScholingContent, "Bekijk de scholingsagenda", false,
                    WebActivity1::class.java),
                ConfigurationDefinition.TabDefinition("Mijn Scholing", "Programs", remoteProgramContent, "Bekijk uw scholingen"),
                ConfigurationDefinition.TabDefinition("Nieuws", "Notifications", remoteNewsContent, "Lees het laatste nieuws"),
                ConfigurationDefinition.TabDefinition("Zorgvinder", "Map", remoteLocationContent, "Toon zorgaanbieders op de kaart"),
                ConfigurationDefinition.TabDefinition("Wie is wie?", "Contacts", remoteContactContent, "Zoek zorgprofessionals in de regio"),
                ConfigurationDefinition.TabDefinition("Zoeken", "Search", remoteSearchContent, "Zoek in de inhoud van de app") ,
                ConfigurationDefinition.TabDefinition("Zorgbedden", "Bed", proteionContent, "Triage zorgbedden, en beschikbare ELV bedden in de regio",false,
                WebActivity2::class.java),
                ConfigurationDefinition.TabDefinition("Info & contact", "Contact", remoteInfoContent, "Informatie over ZNW Noorderzorg en contactgegevens", false,
                    WebActivity3::class.java),

                ConfigurationDefinition.TabDefinition("Instellingen", "Settings", remoteSettingsContent, "Inlog en beheeropties")
        )
    }

    /**
     * Builds a new RemoteContentProvider on every call, separate from the instance used by the
     * tabs; it never returns null even though the type allows it.
     */
    override fun getStatisticProvider(context: Context): StatisticProvider? {
        return RemoteContentProvider(context, context.getString(R.string.api_base_url))
    }

    /**
     * Also returns a new instance per call, so any state the provider keeps is not shared with the
     * statistics or tab instances.
     */
    override fun getPushNotificationProvider(context: Context): PushNotificationProvider? {
        return RemoteContentProvider(context, context.getString(R.string.api_base_url))
    }
}

/*
 * Checks the configured tabs and the Home list built from them. It covers the tab order and
 * subtitles, and that a tap starts the matching activity. It also checks that each tab's intent
 * names a manifest-declared activity that takes the tab's title, that web tabs load their expected
 * pages, and that the statistic and push providers use the resource base URL.
 */
package com.velderex.ConferenceApp

import android.app.Activity
import android.content.Intent
import android.os.Environment
import com.velderex.ConferenceApp.Activities.ContactsActivity
import com.velderex.ConferenceApp.Activities.HomeActivity
import com.velderex.ConferenceApp.Providers.RemoteContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Expected URLs are built from this resource, so they follow whatever backend the build
     * configures.
     */
    private val baseURL = context.getString(R.string.api_base_url)

    /**
     * Each call builds a fresh HomeActivity and waits up to five seconds for its list to have
     * rows.
     */
    private fun home() = Screen.open(HomeActivity::class.java, Intent(context, HomeActivity::class.java))

    @Test
    fun homeListsTheTabsAndATapStartsOne() {
        val home = home()
        assertEquals(listOf("Werkafspraken", "Scholingskalender", "Mijn Scholing", "Nieuws", "Zorgvinder", "Wie is wie?",
            "Zoeken", "Zorgbedden", "Info & contact", "Instellingen"), Screen.rows(home).map { it[0] })
        // Index 5 is the sixth row, whose texts are the title followed by its subtitle.
        assertEquals(listOf("Wie is wie?", "Zoek zorgprofessionals in de regio"), Screen.rows(home)[5])

        // tap returns the activity the click started, so the type check proves the row's intent
        // targets ContactsActivity.
        val contacts = Screen.tap(home, "Wie is wie?")
        assertTrue(contacts is ContactsActivity)
        assertEquals("Wie is wie?", contacts.title)
    }

    @Test
    fun everyTabOpensADeclaredActivityWithItsTitle() {
        for (tab in Configuration.getTabDefinitions(context)) {
            val intent = tab.createIntent(context)
            // getActivityInfo throws NameNotFoundException for a component not declared in the
            // manifest, failing the test for that tab.
            context.packageManager.getActivityInfo(intent.component!!, 0)
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<out Activity>
            // setup drives the activity through create, start and resume, so the title is read
            // after the activity has set it.
            assertEquals(tab.title, Robolectric.buildActivity(activityClass, intent).setup().get().title)
        }
    }

    @Test
    fun tabsAreBuiltWithoutExternalStorage() {
        // With external storage reported as unknown, the Home list must still build all ten tabs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN)
        assertEquals(10, Screen.rows(home()).size)
    }

    @Test
    fun webTabsOpenTheirActivityWithTheirPage() {
        // Each expected screen is the activity's simple class name and title, then the web view's
        // last loaded URL. Two tabs share WebActivity2 with different pages, so the page must come
        // from each tab's intent.
        for ((title, screen) in mapOf(
            "Scholingskalender" to "WebActivity1: Scholingskalender\n   web view: $baseURL/scholingskalender",
            "Zorgbedden" to "WebActivity2: Zorgbedden\n   web view: https://beds.example",
            "Info & contact" to "WebActivity3: Info & contact\n   web view: $baseURL/api/static_contents/app_info.html",
            "Instellingen" to "WebActivity2: Instellingen\n   web view: $baseURL/settings/noorderzorg")) {
            // home() is called per entry so each tap starts from a fresh Home screen.
            assertEquals("== $screen", Screen.show(Screen.tap(home(), title)))
        }
    }

    @Test
    fun statisticAndPushNotificationProvidersUseTheBackend() {
        // Both casts throw ClassCastException if a provider is not a RemoteContentProvider.
        assertEquals(baseURL, (Configuration.getStatisticProvider(context) as RemoteContentProvider).baseURL)
        assertEquals(baseURL, (Configuration.getPushNotificationProvider(context) as RemoteContentProvider).baseURL)
    }
}

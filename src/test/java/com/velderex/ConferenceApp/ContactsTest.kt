/*
 * Robolectric tests that drive ContactsActivity against the backend named by the app's
 * api_base_url string. They cover category expansion and order, expansion kept across a reload on
 * resume, organizations mode, and a failed load. The Screen helpers open activities, tap rows by
 * label, read row texts, and wait until a condition holds, because fetches deliver from a worker
 * thread through the main looper.
 */
package com.velderex.ConferenceApp

import android.app.Activity
import android.content.Intent
import com.velderex.ConferenceApp.Activities.ContactsActivity
import com.velderex.ConferenceApp.ConfigurationDefinition.ContactDisplayMode
import com.velderex.ConferenceApp.Providers.RemoteContentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read from resources, so the expected names below depend on the data that backend serves.
     */
    private val baseURL = context.getString(R.string.api_base_url)

    /**
     * Goes through the configured tab titled "Wie is wie?", so the tab's createIntent extras are
     * exercised too.
     */
    private fun contactsTab() = Configuration.getTabDefinitions(context).first { it.title == "Wie is wie?" }.createIntent(context)

    /**
     * Builds the intent by hand with an empty title and one CATEGORIZED mode, to choose the
     * contact type and the base URL.
     */
    private fun intentFor(contactType: ContactDisplayMode.ContactType, baseURL: String) =
        Intent(context, ContactsActivity::class.java).putExtra("contactDisplayModes", arrayListOf(
            ContactDisplayMode("", contactType, ContactDisplayMode.Order.CATEGORIZED, RemoteContentProvider(context, baseURL))))

    /**
     * The first column of each row, which holds the shown name.
     */
    private fun names(screen: Activity) = Screen.rows(screen).map { it[0] }

    @Test
    fun categoriesWithContactsExpandCollapseAndGiveWayToAlphabeticOrder() {
        val screen = Screen.open(ContactsActivity::class.java, contactsTab())
        // Categorized order starts collapsed, showing category rows only.
        assertEquals(listOf("Huisartsen", "Specialisten"), names(screen))

        Screen.tap(screen, "Huisartsen")
        // Expanded contacts sit directly under their category, in listName order.
        assertEquals(listOf("Huisartsen", "Bakker, Anna", "Jansen, Piet", "Specialisten"), names(screen))
        Screen.tap(screen, "Huisartsen")
        assertEquals(listOf("Huisartsen", "Specialisten"), names(screen))

        Screen.tap(screen, "Volgorde")
        // Alphabetic order drops the category rows and lists all four contacts by name.
        assertEquals(listOf("Bakker, Anna", "De Vries, Els", "Jansen, Piet", "Smit, Jan"), names(screen))
    }

    @Test
    fun reloadOnResumeKeepsAnExpandedCategoryOpen() {
        val controller = Robolectric.buildActivity(ContactsActivity::class.java, contactsTab()).setup()
        val screen = controller.get()
        // setup() only starts the fetch, so this waits for the first result set to arrive.
        Screen.settle { names(screen).isNotEmpty() }
        Screen.tap(screen, "Specialisten")
        // Row 2 is the first contact under the now expanded Specialisten.
        val before = screen.listAdapter.getItem(2)

        controller.pause().resume()
        // Waits for the reload to replace the row object, not for a fixed time.
        Screen.settle { screen.listAdapter.getItem(2) !== before }
        assertNotSame(before, screen.listAdapter.getItem(2))
        // The rows are unchanged after the update: the new objects appear under the still expanded
        // category.
        assertEquals(listOf("Huisartsen", "Specialisten", "De Vries, Els", "Jansen, Piet"), names(screen))
    }

    @Test
    fun organizationsModeListsOrganizationsByCategory() {
        val screen = Screen.open(ContactsActivity::class.java, intentFor(ContactDisplayMode.ContactType.ORGANIZATIONS, baseURL))
        Screen.tap(screen, "Ziekenhuizen")
        assertEquals(listOf("Ziekenhuizen", "Antonius Ziekenhuis", "Martini Ziekenhuis", "Huisartsenposten"), names(screen))
    }

    @Test
    fun failedFetchIsLoggedAndLeavesTheListEmpty() {
        val screen = Robolectric.buildActivity(ContactsActivity::class.java,
            intentFor(ContactDisplayMode.ContactType.CONTACTS, "$baseURL/missing")).setup().get()
        // A path with no endpoint makes the read fail, so the provider logs once and never calls
        // back.
        Screen.settle { ShadowLog.getLogsForTag(App.DEBUG_TAG).isNotEmpty() }
        assertEquals(1, ShadowLog.getLogsForTag(App.DEBUG_TAG).size)
        // With no callback, the adapter never received contacts.
        assertEquals(0, screen.listAdapter.count)
    }
}

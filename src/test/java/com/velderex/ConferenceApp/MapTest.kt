/*
 * Opens the map tab through its configured tab definition and reads the screen as rows of texts
 * with Screen. It checks that filter groups start collapsed, and that expanding one lists each
 * value with a count and disables values whose count is zero. It also checks that checking a value
 * adds a count of checked values to its group heading.
 */
package com.velderex.ConferenceApp

import com.velderex.ConferenceApp.Activities.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesShowWhatTheyLeaveAndASelectionIsCheckedAndCounted() {
        // The intent comes from the tab definition titled "Zorgvinder", as Home would build it;
        // first throws NoSuchElementException if no tab has that title.
        val mapTab = Configuration.getTabDefinitions(context).first { it.title == "Zorgvinder" }.createIntent(context)
        val screen = Screen.open(MapActivity::class.java, mapTab)
        assertEquals(listOf(listOf("Type"), listOf("Doelgroep"), listOf("Nabij adres")), Screen.rows(screen))

        // Tapping a group heading expands its values in place below it, so tap finds no started
        // activity and the same screen is read again.
        Screen.tap(screen, "Type")
        assertEquals(listOf(listOf("Type"), listOf("[ ]", "Kliniek (2)"), listOf("[ ]", "Praktijk (1)"),
            listOf("[ ]", "Verpleeghuis (0)", "(disabled)")), Screen.rows(screen).take(4))

        Screen.tap(screen, "Kliniek")
        Screen.tap(screen, "Doelgroep")
        Screen.tap(screen, "Nabij adres")
        // After "Kliniek" is checked, its heading reads "Type (1)" while its own count stays 2,
        // and "Nabij adres" expands to the stub fragment's address field with hint "Adres".
        assertEquals(listOf(listOf("Type (1)"), listOf("[x]", "Kliniek (2)"), listOf("[ ]", "Praktijk (1)"),
            listOf("[ ]", "Verpleeghuis (0)", "(disabled)"), listOf("Doelgroep"), listOf("[ ]", "Jeugd (1)"),
            listOf("[ ]", "Volwassenen (1)"), listOf("Nabij adres"), listOf("address field: Adres")), Screen.rows(screen))
    }
}

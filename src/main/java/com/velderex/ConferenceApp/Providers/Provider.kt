package com.velderex.ConferenceApp.Providers

import com.velderex.ConferenceApp.Models.Attribute
import com.velderex.ConferenceApp.Models.BedGroup
import com.velderex.ConferenceApp.Models.Contact
import com.velderex.ConferenceApp.Models.Location
import com.velderex.ConferenceApp.Models.Organization
import java.io.Serializable

/**
 * A source of content. Providers travel inside intents' extras, so they are Serializable.
 */
interface Provider : Serializable {
    /**
     * What one load gives. Contacts and organizations point at the very category objects of the
     * same result set.
     */
    class ResultSet {
        val contacts = ArrayList<Contact>()
        val contactCategories = ArrayList<Contact.Category>()
        val organizations = ArrayList<Organization>()
        val organizationCategories = ArrayList<Organization.Category>()
        val locations = ArrayList<Location>()
        val bedGroups = ArrayList<BedGroup>()
        val attributes = ArrayList<Attribute>()
    }
}

/** Hands the loaded result set to [completion] on the main thread. */
interface ContactProvider : Provider {
    fun fetchContacts(completion: (Provider.ResultSet) -> Unit)
}

/** Hands the loaded result set to [completion] on the main thread. */
interface LocationProvider : Provider {
    fun fetchLocations(completion: (Provider.ResultSet) -> Unit)
}

interface SettingsProvider : Provider {
    /** The address of the settings page of the given settings source. */
    fun getSettingsURL(name: String): String
}

interface ConversationProvider : Provider

interface NewsProvider : Provider

interface NewsletterProvider : Provider

interface ProgramProvider : Provider

interface PushNotificationProvider : Provider

interface SearchProvider : Provider

interface StatisticProvider : Provider

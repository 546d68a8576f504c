/*
 * Turns lists of contacts or organizations, with their categories, into one flat list of rows for
 * an Android list view. Rows are either plain entries in alphabetic order, or category headers
 * followed by their members when the header is expanded. The setters, the expansion toggles and
 * updateWithResultSet all end in notifyDataSetChanged, which rebuilds the rows from the current
 * display mode and data before the view is told to refresh. getView then picks a layout by each
 * row's runtime type and fills it. No rows exist until a display mode is set, because the rebuild
 * returns early while the mode is null.
 */
package com.velderex.ConferenceApp.Adapters

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.velderex.ConferenceApp.Configuration
import com.velderex.ConferenceApp.ConfigurationDefinition
import com.velderex.ConferenceApp.ConfigurationDefinition.ContactDisplayMode
import com.velderex.ConferenceApp.ConfigurationDefinition.ContactDisplayMode.Order
import com.velderex.ConferenceApp.Models.Contact
import com.velderex.ConferenceApp.Models.Organization
import com.velderex.ConferenceApp.Providers.Provider
import com.velderex.ConferenceApp.R
import com.squareup.picasso.Picasso
import java.util.Collections

class ContactListAdapter(activity: Activity) : BaseAdapter() {

    /**
     * Reading or writing this before setDisplayMode throws, since both go through displayMode!!.
     * Writing changes the order on the mode object passed to setDisplayMode in place, then
     * rebuilds the rows.
     */
    var displayOrder: Order
        get() = displayMode!!.order!!
        set(displayOrder) {
            displayMode!!.order = displayOrder
            notifyDataSetChanged()
        }
    private var displayMode: ConfigurationDefinition.ContactDisplayMode? = null
    /**
     * The source lists that rows are built from; the setters replace them wholesale and
     * updateWithResultSet swaps single entries.
     */
    private var contacts = ArrayList<Contact>()
    private var contactCategories = ArrayList<Contact.Category>()
    private var organizations = ArrayList<Organization>()
    private var organizationCategories = ArrayList<Organization.Category>()
    /**
     * The rows the list view shows, indexed by position; cleared and refilled from the source
     * lists on every notifyDataSetChanged.
     */
    private val items = ArrayList<Item>()

    /**
     * Canonical IDs of categories whose members are listed under their header. They are kept
     * across rebuilds and new data, so expansion survives setContacts and setOrganizations. The
     * toggles keep at most one copy of each ID.
     */
    internal var expandedContactCategoryIDs = ArrayList<Int>()
    internal var expandedOrganizationCategoryIDs = ArrayList<Int>()

    private val context: Context = activity

    fun setDisplayMode(displayMode: ContactDisplayMode) {
        this.displayMode = displayMode
        notifyDataSetChanged()
    }

    /**
     * Rebuilding items before calling super keeps getCount and getItem consistent with what the
     * view is told to redraw. A contact type other than the two handled leaves the list empty.
     */
    override fun notifyDataSetChanged() {
        if (displayMode == null)
            return

        items.clear()

        when (displayMode!!.contactType) {
            ContactDisplayMode.ContactType.CONTACTS -> orderContacts()
            ContactDisplayMode.ContactType.ORGANIZATIONS -> orderOrganizations()
            else -> {
            }
        }

        super.notifyDataSetChanged()
    }

    /**
     * In categorized order, categories are walked in the order given, and a header is added only
     * if at least one contact lists that category. Its contacts follow only when it is expanded.
     * For example, category A with two contacts and expanded, plus category B with none, gives the
     * rows A, contact1, contact2, and B is left out. A contact in several categories appears under
     * each one. Membership is tested with contains on the contact's category list. Alphabetic
     * order keeps the order that setContacts sorted into, and any other order adds no rows.
     */
    private fun orderContacts() {
        when (displayMode!!.order) {
            ContactDisplayMode.Order.CATEGORIZED -> {
                for (category in contactCategories) {
                    val categorizedItems = contacts.filter { it.categories.contains(category) }
                    if (categorizedItems.size > 0) {
                        items.add(category)

                        if (expandedContactCategoryIDs.contains(category.canonicalID)) {
                            items.addAll(categorizedItems)
                        }
                    }
                }
            }
            ContactDisplayMode.Order.ALPHABETIC -> for (contact in contacts)
                items.add(contact)
        }
    }

    /**
     * Same rules as orderContacts, applied to organizations, their categories and
     * expandedOrganizationCategoryIDs.
     */
    private fun orderOrganizations() {
        when (displayMode!!.order) {
            ContactDisplayMode.Order.CATEGORIZED -> {
                for (category in organizationCategories) {
                    val categorizedItems = organizations.filter { it.categories.contains(category) }

                    if (categorizedItems.size > 0) {
                        items.add(category)

                        if (expandedOrganizationCategoryIDs.contains(category.canonicalID)) {
                            items.addAll(categorizedItems)
                        }
                    }
                }
            }
            ContactDisplayMode.Order.ALPHABETIC -> for (contact in organizations)
                items.add(contact)
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * IDs are positions, so they change whenever rows are rebuilt or a category is expanded.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Both header kinds share type 0 and layout; contacts are 1 and organizations are 2. The list
     * view only hands a recycled view to a row of the same type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is Contact.Category || item is Organization.Category) 0 else if (item is Contact) 1 else if (item is Organization) 2 else -1
    }

    override fun getViewTypeCount(): Int {
        return 4
    }

    /**
     * A recycled convertView is reused when given, else the layout for the row's kind is inflated.
     * A new holder is built and stored in the tag on each call.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val item = getItem(position) as Item
        val inflater = LayoutInflater.from(context)

        if (item is Contact.Category) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.category_list_item, parent, false)
            }

            val viewHolder = CategoryViewHolder()

            viewHolder.nameTextView = convertView!!.findViewById(R.id.nameTextView)
            viewHolder.expandedStatusImageView = convertView.findViewById(R.id.expandedStatusImageView)

            convertView.tag = viewHolder

            viewHolder.nameTextView!!.typeface = Configuration.getRegularTypeface(context)
            viewHolder.nameTextView!!.text = item.name

            // An expanded header shows the collapse icon, others show expand. SRC_IN keeps only
            // the icon's shape and paints it in the category text color.
            val expandImageDrawable: Drawable
            if (expandedContactCategoryIDs.contains(item.canonicalID))
                expandImageDrawable = context.getResources().getDrawable(R.drawable.collapse)
            else
                expandImageDrawable = context.getResources().getDrawable(R.drawable.expand)

            expandImageDrawable.setColorFilter(context.getResources().getColor(R.color.categoryListItemTextColor), PorterDuff.Mode.SRC_IN)
            viewHolder.expandedStatusImageView!!.setImageDrawable(expandImageDrawable)
        } else if (item is Organization.Category) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.category_list_item, parent, false)
            }

            val viewHolder = CategoryViewHolder()

            viewHolder.nameTextView = convertView!!.findViewById(R.id.nameTextView)
            viewHolder.expandedStatusImageView = convertView.findViewById(R.id.expandedStatusImageView)

            convertView.tag = viewHolder

            viewHolder.nameTextView!!.typeface = Configuration.getRegularTypeface(context)
            viewHolder.nameTextView!!.text = item.title

            val expandImageDrawable: Drawable
            if (expandedOrganizationCategoryIDs.contains(item.canonicalID))
                expandImageDrawable = context.getResources().getDrawable(R.drawable.collapse)
            else
                expandImageDrawable = context.getResources().getDrawable(R.drawable.expand)

            expandImageDrawable.setColorFilter(context.getResources().getColor(R.color.categoryListItemTextColor), PorterDuff.Mode.SRC_IN)
            viewHolder.expandedStatusImageView!!.setImageDrawable(expandImageDrawable)
        } else if (item is Contact) {
            val system = Resources.getSystem()
            // Rounds screen density up and clamps it to 1..3. For example, density 2.625 gives 3,
            // 0.75 gives 1, and 4.0 is capped at 3. The result is passed to getThumbnail, and
            // Picasso shows no_photo until the image loads.
            val scalingFactor = Math.max(1, Math.min(Math.ceil(system!!.displayMetrics!!.density.toDouble()), 3.0).toInt())

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contact_list_item, parent, false)
            }

            val viewHolder = ContactViewHolder()

            viewHolder.nameTextView = convertView!!.findViewById(R.id.nameTextView)
            viewHolder.photoImageView = convertView.findViewById(R.id.photoImageView)

            convertView.tag = viewHolder

            viewHolder.nameTextView!!.typeface = Configuration.getRegularTypeface(context)
            viewHolder.nameTextView!!.text = item.listName

            Picasso.with(context).load(item.getThumbnail(scalingFactor)).placeholder(R.mipmap.no_photo).into(viewHolder.photoImageView)
        } else if (item is Organization) {
            val system = Resources.getSystem()
            val scalingFactor = Math.max(1, Math.min(Math.ceil(system!!.displayMetrics!!.density.toDouble()), 3.0).toInt())

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.organization_list_item, parent, false)
            }

            val viewHolder = OrganizationViewHolder()

            viewHolder.nameTextView = convertView!!.findViewById(R.id.nameTextView)

            convertView.tag = viewHolder

            viewHolder.nameTextView!!.typeface = Configuration.getRegularTypeface(context)
            viewHolder.nameTextView!!.text = item.name
        }

        // Throws if no view was passed and the row matched none of the four kinds.
        return convertView!!
    }

    /**
     * Sorts the caller's list in place by Contact's natural order and keeps that same list rather
     * than a copy. Category order is kept as given, since headers follow it.
     */
    fun setContacts(contacts: ArrayList<Contact>, contactCategories: ArrayList<Contact.Category>) {
        Collections.sort<Contact>(contacts)
        this.contacts = contacts
        this.contactCategories = contactCategories
        notifyDataSetChanged()
    }

    fun setOrganizations(organizations: ArrayList<Organization>, organizationCategories: ArrayList<Organization.Category>) {
        Collections.sort<Organization>(organizations)
        this.organizations = organizations
        this.organizationCategories = organizationCategories
        notifyDataSetChanged()
    }

    /**
     * For each incoming contact whose canonical ID matches a held one, the held contact is
     * replaced at the same position. Before that, the incoming contact's categories are swapped
     * for the held category objects with the same IDs, so the contains checks in orderContacts
     * still match. For example, incoming contact 7 listing its own category 3 is given the held
     * category 3 before replacing the held contact 7. Incoming entries with no match are ignored,
     * so nothing is added or removed. Replacing by index is not a structural change, so the
     * surrounding loop keeps iterating. The break stops after the first match.
     */
    fun updateWithResultSet(otherResultSet: Provider.ResultSet) {
        for (otherContact in otherResultSet.contacts) {
            for (contact in contacts) {
                if (otherContact.canonicalID == contact.canonicalID) {
                    for (otherCategory in otherContact.categories) {
                        for (category in contact.categories)
                            if (otherCategory.canonicalID == category.canonicalID)
                                otherContact.categories[otherContact.categories.indexOf(otherCategory)] = category
                    }

                    contacts[contacts.indexOf(contact)] = otherContact
                    break
                }
            }
        }

        // Same merge as above, applied to organizations and their categories.
        for (otherOrganization in otherResultSet.organizations) {
            for (organization in organizations) {
                if (otherOrganization.canonicalID == organization.canonicalID) {
                    for (otherCategory in otherOrganization.categories) {
                        for (category in organization.categories)
                            if (otherCategory.canonicalID == category.canonicalID)
                                otherOrganization.categories[otherOrganization.categories.indexOf(otherCategory)] = category
                    }

                    organizations[organizations.indexOf(organization)] = otherOrganization
                    break
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Passing a boxed Integer removes the ID as a value, not as an index. The rebuild then shows
     * or hides the members and flips the header icon.
     */
    fun toggleContactCategoryExpansion(category: Contact.Category) {
        val categoryID = category.canonicalID

        if (expandedContactCategoryIDs.contains(categoryID)) {
            expandedContactCategoryIDs.remove(Integer.valueOf(categoryID))
        } else {
            expandedContactCategoryIDs.add(categoryID)
        }

        notifyDataSetChanged()
    }

    fun toggleOrganizationCategoryExpansion(category: Organization.Category) {
        val categoryID = category.canonicalID

        if (expandedOrganizationCategoryIDs.contains(categoryID)) {
            expandedOrganizationCategoryIDs.remove(Integer.valueOf(categoryID))
        } else {
            expandedOrganizationCategoryIDs.add(categoryID)
        }

        notifyDataSetChanged()
    }

    /**
     * Marker type for anything that can be a row; getView casts every row to it.
     */
    interface Item

    /**
     * Holds the child views of a category row; the same layout is used for contact and
     * organization categories.
     */
    private class CategoryViewHolder {
        internal var nameTextView: TextView? = null
        internal var expandedStatusImageView: ImageView? = null
    }

    private class OrganizationViewHolder {
        internal var nameTextView: TextView? = null
    }

    private class ContactViewHolder {
        internal var nameTextView: TextView? = null
        internal var photoImageView: ImageView? = null
    }
}

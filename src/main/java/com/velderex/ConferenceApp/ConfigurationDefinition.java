/*
 * Defines the configuration contract that an app build implements, supplying fonts, styles, flags,
 * providers and, above all, the list of tabs. Each TabDefinition pairs a title, image and
 * description with a ContentItem. That ContentItem comes from a per-type factory that fills only
 * the fields its content type uses. createIntent switches on that type to pick the target activity
 * and attach the matching extras, then adds the title and, if one was set, swaps in an override
 * activity class. The news, contact, location, search and settings display-mode classes are
 * Serializable, so lists of them can be put into intents as extras. LocationDisplayMode can also
 * be parsed from JSON.
 */
package com.velderex.ConferenceApp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velderex.ConferenceApp.Activities.ContactsActivity;
import com.velderex.ConferenceApp.Activities.ConversationsActivity;
import com.velderex.ConferenceApp.Activities.DocumentsActivity;
import com.velderex.ConferenceApp.Activities.EventsActivity;
import com.velderex.ConferenceApp.Activities.HomeActivity;
import com.velderex.ConferenceApp.Activities.MapActivity;
import com.velderex.ConferenceApp.Activities.NewsActivity;
import com.velderex.ConferenceApp.Activities.ProgramsActivity;
import com.velderex.ConferenceApp.Activities.SearchActivity;
import com.velderex.ConferenceApp.Activities.WebActivity1;
import com.velderex.ConferenceApp.Activities.WebActivity2;
import com.velderex.ConferenceApp.Activities.WebActivity3;
import com.velderex.ConferenceApp.Activities.WebActivity4;
import com.velderex.ConferenceApp.Fragments.WebViewFragment;
import com.velderex.ConferenceApp.Models.Document;
import com.velderex.ConferenceApp.Models.Event;
import com.velderex.ConferenceApp.Models.Filter;
import com.velderex.ConferenceApp.Providers.ContactProvider;
import com.velderex.ConferenceApp.Providers.ConversationProvider;
import com.velderex.ConferenceApp.Providers.LocationProvider;
import com.velderex.ConferenceApp.Providers.NewsProvider;
import com.velderex.ConferenceApp.Providers.NewsletterProvider;
import com.velderex.ConferenceApp.Providers.ProgramProvider;
import com.velderex.ConferenceApp.Providers.Provider;
import com.velderex.ConferenceApp.Providers.PushNotificationProvider;
import com.velderex.ConferenceApp.Providers.RemoteContentProvider;
import com.velderex.ConferenceApp.Providers.SearchProvider;
import com.velderex.ConferenceApp.Providers.SettingsProvider;
import com.velderex.ConferenceApp.Providers.StatisticProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface ConfigurationDefinition {

    /**
     * One navigation tab; the fields are set once in a constructor and only read afterwards,
     * except that createIntent consults activityClass last to override the chosen activity.
     */
    class TabDefinition {
        @NonNull
        private String title;
        @NonNull
        private String image;
        @NonNull
        private ContentItem contentItem;
        @Nullable
        private String description;
        /**
         * Defaults to false in every constructor except the five- and six-argument ones, which
         * take it explicitly.
         */
        private boolean hideInHomeTab;
        /**
         * Null unless the six-argument constructor was used; when non-null, createIntent launches
         * this class instead of the one chosen by content type, keeping all flags and extras.
         */
        private Class<?> activityClass;

        /**
         * Acts as a tagged union: contentType says which of the nullable fields below carries
         * data, and each static factory sets only that field (plus provider for some types),
         * leaving the rest null.
         */
        public static class ContentItem {
            public enum ContentType {
                HOME,
                DOCUMENTS,
                EVENTS,
                PROGRAMS,
                NEWS,
                CONTACTS,
                LOCATIONS,
                SEARCH,
                WEB,
                CONVERSATIONS,
                SETTINGS,
            }

            /**
             * The only field every factory sets; createIntent's switch and the choice of activity
             * depend on it alone.
             */
            @NonNull
            ContentType contentType;
            /**
             * Set by the programs, conversations and settings factories; every other factory
             * passes null here.
             */
            @Nullable
            Provider provider;
            @Nullable
            ArrayList<Document.DisplayMode> documentDisplayModes;
            @Nullable
            ArrayList<Event.DisplayMode> eventDisplayModes;
            @Nullable
            ArrayList<NewsDisplayMode> newsDisplayModes;
            @Nullable
            ArrayList<SearchSource> searchSources;
            @Nullable
            WebViewFragment.Content webViewContent;
            @Nullable
            ArrayList<ContactDisplayMode> contactDisplayModes;
            @Nullable
            ArrayList<LocationDisplayMode> locationDisplayModes;
            @Nullable
            ArrayList<SettingsSource> settingsSources;

            /**
             * HOME carries no data, so every nullable slot is null; the HOME branch of
             * createIntent reads none of them.
             */
            public static ContentItem homeContentItem() {
                return new ContentItem(ContentItem.ContentType.HOME, null, null,
                    null, null, null, null, null, null, null);
            }

            public static ContentItem documentsContentItem(@NonNull ArrayList<Document.DisplayMode> documentDisplayModes) {
                return new ContentItem(ContentItem.ContentType.DOCUMENTS, null, documentDisplayModes,
                    null, null, null, null, null, null, null);
            }

            public static ContentItem eventsContentItem(@NonNull ArrayList<Event.DisplayMode> eventDisplayModes) {
                return new ContentItem(ContentType.EVENTS, null, null,
                    eventDisplayModes, null, null, null, null, null, null);
            }

            public static ContentItem programsContentItem(ProgramProvider provider) {
                return new ContentItem(ContentType.PROGRAMS, provider, null,
                    null, null, null, null, null, null, null);
            }

            /**
             * Unlike the other list-taking factories, this one accepts null, and the NEWS branch
             * of createIntent passes the value through as the extra unchanged.
             */
            public static ContentItem newsContentItem(@Nullable ArrayList<NewsDisplayMode> newsDisplayModes) {
                return new ContentItem(ContentType.NEWS, null, null,
                    null, newsDisplayModes, null, null, null, null, null);
            }

            public static ContentItem contactsContentItem(@NonNull ArrayList<ContactDisplayMode> contactDisplayModes) {
                return new ContentItem(ContentType.CONTACTS, null, null,
                    null, null, null, null, contactDisplayModes, null, null);
            }

            public static ContentItem locationsContentItem(@NonNull ArrayList<LocationDisplayMode> locationDisplayModes) {
                return new ContentItem(ContentType.LOCATIONS, null, null,
                    null, null, null, null, null, locationDisplayModes, null);
            }

            public static ContentItem searchContentItem(@NonNull ArrayList<SearchSource> searchSources) {
                return new ContentItem(ContentType.SEARCH, null, null,
                    null, null, searchSources, null, null, null, null);
            }

            /**
             * The content object is stored as given and becomes the "content" extra of the WEB
             * intent.
             */
            public static ContentItem webContentItem(WebViewFragment.Content content) {
                return new ContentItem(ContentType.WEB, null, null,
                    null, null, null, content, null, null, null);
            }

            public static ContentItem conversationsContentItem(@NonNull ConversationProvider provider) {
                return new ContentItem(ContentType.CONVERSATIONS, provider, null,
                    null, null, null, null, null, null, null);
            }

            /**
             * Reads the provider from the first source, so an empty list throws
             * IndexOutOfBoundsException here. With two sources, the provider and the settings page
             * built in createIntent both come from the first, while the whole list is still kept.
             */
            public static ContentItem settingsContentItem(@NonNull ArrayList<SettingsSource> settingsSources) {
                return new ContentItem(ContentType.SETTINGS, settingsSources.get(0).provider, null,
                        null, null, null, null, null, null, settingsSources);
            }

            /**
             * Slot order is contentType, provider, documents, events, news, search, web content,
             * contacts, locations, settings. The list slots have different element types, so a
             * list put in the wrong slot does not compile, but a misplaced null does.
             */
            private ContentItem(@NonNull ContentType contentType,
                                @Nullable Provider provider,
                                @Nullable ArrayList<Document.DisplayMode> documentDisplayModes,
                                @Nullable ArrayList<Event.DisplayMode> eventDisplayModes,
                                @Nullable ArrayList<NewsDisplayMode> newsDisplayModes,
                                @Nullable ArrayList<SearchSource> searchSources,
                                @Nullable WebViewFragment.Content webViewContent,
                                @Nullable ArrayList<ContactDisplayMode> contactDisplayModes,
                                @Nullable ArrayList<LocationDisplayMode> locationDisplayModes,
                                @Nullable ArrayList<SettingsSource> settingsSources) {
                this.contentType = contentType;
                this.provider = provider;
                this.documentDisplayModes = documentDisplayModes;
                this.eventDisplayModes = eventDisplayModes;
                this.newsDisplayModes = newsDisplayModes;
                this.searchSources = searchSources;
                this.webViewContent = webViewContent;
                this.contactDisplayModes = contactDisplayModes;
                this.locationDisplayModes = locationDisplayModes;
                this.settingsSources = settingsSources;
            }

            @NonNull
            public ContentType getContentType() {
                return contentType;
            }

            @Nullable
            public Provider getProvider() {
                return provider;
            }

            @Nullable
            public ArrayList<Document.DisplayMode> getDocumentDisplayModes() {
                return documentDisplayModes;
            }

            @Nullable
            public ArrayList<Event.DisplayMode> getEventDisplayModes() {
                return eventDisplayModes;
            }

            @Nullable
            public ArrayList<NewsDisplayMode> getNewsDisplayModes() {
                return newsDisplayModes;
            }

            @Nullable
            public ArrayList<SearchSource> getSearchSources() {
                return searchSources;
            }

            @Nullable
            public WebViewFragment.Content getWebViewContent() {
                return webViewContent;
            }

            @Nullable
            public ArrayList<ContactDisplayMode> getContactDisplayModes() {
                return contactDisplayModes;
            }

            @Nullable
            public ArrayList<LocationDisplayMode> getLocationDisplayModes() {
                return locationDisplayModes;
            }

            @Nullable
            public ArrayList<SettingsSource> getSettingsSources() {
                return settingsSources;
            }
        }

        /**
         * Every shorter constructor delegates here. The three-argument form supplies an empty
         * description and false, and all forms except this one pass a null activity class.
         */
        public TabDefinition(@NonNull String title, @NonNull String image, @NonNull ContentItem contentItem, @NonNull String description, boolean hideInHomeTab, Class<?> activityClass) {
            this.title = title;
            this.image = image;
            this.contentItem = contentItem;
            this.description = description;
            this.hideInHomeTab = hideInHomeTab;
            this.activityClass = activityClass;
        }

        public TabDefinition(@NonNull String title, @NonNull String image, @NonNull ContentItem contentItem, @NonNull String description, boolean hideInHomeTab) {
            this(title, image, contentItem, description, hideInHomeTab, null);
        }

        public TabDefinition(@NonNull String title, @NonNull String image, @NonNull ContentItem contentItem, @NonNull String description) {
            this(title, image, contentItem, description, false, null);
        }

        public TabDefinition(@NonNull String title, @NonNull String image, @NonNull ContentItem contentItem) {
            this(title, image, contentItem, "", false);
        }
          private static ArrayList<Class<?>> webActivityClasses = new ArrayList<>(
                  Arrays.<Class<?>>asList(WebActivity1.class, WebActivity2.class, WebActivity3.class, WebActivity4.class)
          );

        /**
         * Maps the content type to an intent. Each branch ORs in FLAG_ACTIVITY_TASK_ON_HOME and
         * puts its data under a fixed extra key, which the receiving activity must read with the
         * same name. All eleven ContentType values have a case. The default branch, reached only
         * if a new constant is added without one, returns a component-less intent and logs a
         * warning.
         */
        @NonNull
        public Intent createIntent(Context context) {
            Intent intent;

            switch (contentItem.getContentType()) {
                case HOME:
                    intent = new Intent(context, HomeActivity.class);
                    // ORing with the existing flags keeps anything already set; on a fresh Intent
                    // the flags start at zero, so this leaves exactly this one flag.
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    break;
                case DOCUMENTS:
                    intent = new Intent(context, DocumentsActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    // The list is put as a Serializable extra under "documentDisplayModes"; a null
                    // list is put as a null extra rather than omitted.
                    intent.putExtra("documentDisplayModes", contentItem.getDocumentDisplayModes());
                    break;
                case EVENTS:
                    intent = new Intent(context, EventsActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.putExtra("eventDisplayModes", contentItem.getEventDisplayModes());
                    break;
                case PROGRAMS:
                    intent = new Intent(context, ProgramsActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    // Programs tabs pass their provider rather than a display-mode list; the value
                    // comes from programsContentItem.
                    intent.putExtra("provider", contentItem.getProvider());
                    break;
                case NEWS:
                    intent = new Intent(context, NewsActivity.class);
                    intent.putExtra("newsDisplayModes", contentItem.getNewsDisplayModes());
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    break;
                case CONTACTS:
                    intent = new Intent(context, ContactsActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.putExtra("contactDisplayModes", contentItem.getContactDisplayModes());
                    break;
                case LOCATIONS:
                    intent = new Intent(context, MapActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.putExtra("locationDisplayModes", contentItem.getLocationDisplayModes());
                    break;
                case SEARCH:
                    intent = new Intent(context, SearchActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.putExtra("searchSources", contentItem.getSearchSources());
                    break;
                case WEB:
                    // WEB tabs always target WebActivity1 here; a tab needing another web activity
                    // relies on activityClass to redirect it.
                    intent = new Intent(context, WebActivity1.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.putExtra("content", contentItem.getWebViewContent());
                    intent.putExtra("provider", contentItem.getProvider());
                    break;
                case CONVERSATIONS:
                    intent = new Intent(context, ConversationsActivity.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    intent.putExtra("provider", contentItem.getProvider());
                    break;
                case SETTINGS:
                    // SETTINGS reuses a web activity, WebActivity2, and hands it web content
                    // generated from a settings source rather than a dedicated settings screen.
                    intent = new Intent(context, WebActivity2.class);
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    // Only the first settings source is shown. The list cannot be null here
                    // because settingsContentItem is the only factory that sets SETTINGS, and it
                    // always stores the non-null list it indexed.
                    intent.putExtra("content", WebViewFragment.Content.showSettingsContent(contentItem.getSettingsSources().get(0)));
                    intent.putExtra("provider", contentItem.getProvider());
                    break;
                default:
                    intent = new Intent();
                    Log.w(App.DEBUG_TAG, String.format("Unable to create intent for TabDefinition %s", this));
            }

            // Added after the switch so that every branch, including default, carries the tab
            // title.
            intent.putExtra("title", title);

            // Applied last so the override keeps the flags and extras built above. For example, a
            // WEB tab with activityClass WebActivity3 still carries "content" and "provider" but
            // opens WebActivity3.
            if (activityClass != null) {
                intent.setClass(context, activityClass);
            }

            return intent;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public String getImage() {
            return image;
        }

        @NonNull
        public ContentItem getContentItem() {
            return contentItem;
        }

        /**
         * May return an empty string when the three-argument constructor was used.
         */
        @Nullable
        public String getDescription() {
            return description;
        }

        public boolean getHideInHomeTab() {
            return hideInHomeTab;
        }
    }

    /**
     * Describes one news list; newsType selects which of the three providers is set, and the
     * factories guarantee exactly that one is non-null.
     */
    class NewsDisplayMode implements Serializable {
        public enum NewsType {
            NEWS,
            PUSH_NOTIFICATION,
            NEWSLETTER,
        }

        @NonNull
        String title;
        @NonNull
        NewsType newsType;
        @Nullable
        NewsProvider newsProvider;
        @Nullable
        PushNotificationProvider pushNotificationProvider;
        @Nullable
        String [] newsCategories;
        @Nullable
        NewsletterProvider newsletterProvider;

        /**
         * Categories apply only to the NEWS type and may be null; the array is stored by
         * reference, so later changes by the caller are visible through getNewsCategories.
         */
        public static NewsDisplayMode newsItemDisplayMode(@NonNull String title, @NonNull NewsProvider provider, @Nullable String[] newsCategories) {
            return new NewsDisplayMode(title, NewsType.NEWS, provider, null, newsCategories, null);
        }

        /**
         * Push-notification and newsletter modes never carry categories; getNewsCategories returns
         * null for them.
         */
        public static NewsDisplayMode pushNotificationDisplayMode(@NonNull String title, @NonNull PushNotificationProvider provider) {
            return new NewsDisplayMode(title, NewsType.PUSH_NOTIFICATION, null, provider, null, null);
        }

        public static NewsDisplayMode newsletterDisplayMode(@NonNull String title, @NonNull NewsletterProvider provider) {
            return new NewsDisplayMode(title, NewsType.NEWSLETTER, null, null, null, provider);
        }

        private NewsDisplayMode(@NonNull String title, @NonNull NewsType newsType,
                                @Nullable NewsProvider newsProvider,
                                @Nullable PushNotificationProvider pushNotificationProvider,
                                @Nullable String[] newsCategories,
                                @Nullable NewsletterProvider newsletterProvider) {
            this.title = title;
            this.newsType = newsType;
            this.newsProvider = newsProvider;
            this.pushNotificationProvider = pushNotificationProvider;
            this.newsCategories = newsCategories;
            this.newsletterProvider = newsletterProvider;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public NewsType getNewsType() {
            return newsType;
        }

        @Nullable
        public PushNotificationProvider getPushNotificationProvider() {
            return pushNotificationProvider;
        }

        @Nullable
        public NewsProvider getNewsProvider() {
            return newsProvider;
        }

        @Nullable
        public NewsletterProvider getNewsletterProvider() {
            return newsletterProvider;
        }

        @Nullable
        public String[] getNewsCategories() {
            return newsCategories;
        }
    }

    /**
     * Describes one contact list: which kind of entry to show, how to order it, and where to load
     * it from.
     */
    class ContactDisplayMode implements Serializable {
        public enum Order {
            CATEGORIZED,
            ALPHABETIC
        }

        public enum ContactType {
            CONTACTS,
            ORGANIZATIONS
        }

        private String title;
        private Order order;
        private ContactType contactType;
        private ContactProvider provider;

        /**
         * Argument order is title, contactType, then order, which differs from the field order;
         * swapping the two enums does not compile since they are distinct types.
         */
        public ContactDisplayMode(@NonNull String title, @NonNull ContactType contactType, @NonNull Order order,
                                  @NonNull ContactProvider provider) {
            this.title = title;
            this.order = order;
            this.contactType = contactType;
            this.provider = provider;
        }

        public String getTitle() {
            return title;
        }

        public ContactProvider getProvider() {
            return provider;
        }

        public ContactType getContactType() {
            return contactType;
        }

        /**
         * The only mutable display-mode field; because instances are shared by reference, changing
         * the order affects every holder of the same object.
         */
        public void setOrder(Order order) {
            this.order = order;
        }

        public Order getOrder() {
            return order;
        }
    }

    /**
     * Describes one map view; built either directly through the constructors or from JSON through
     * the two fromJSON methods.
     */
    class LocationDisplayMode implements Serializable {
        public enum LocationType {
            LOCATIONS,
            BED_GROUPS
        }

        @NonNull
        private String title;
        @NonNull
        private LocationType locationType;
        @NonNull
        private LocationProvider locationProvider;
        @NonNull
        private List<String> categories;
        @NonNull
        private List<Filter> presetFilters;
        private boolean hideFilters;
        private boolean hideUnavailable;

        /**
         * Parses each array element and skips ones the single-object parser rejects with null. A
         * JSONException from getJSONObject, such as a non-object element, ends the loop. For
         * example, [valid, "x", valid] yields a list holding only the first mode.
         */
        @NonNull
        public static ArrayList<LocationDisplayMode> fromJSON(JSONArray jsonArray, Provider.ResultSet resultSet, String contentType, Context context) {
            ArrayList<LocationDisplayMode> locationDisplayModes = new ArrayList<>();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LocationDisplayMode locationDisplayMode = fromJSON(jsonArray.getJSONObject(i), resultSet, contentType, context);
                    if (locationDisplayMode != null) {
                        locationDisplayModes.add(locationDisplayMode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return locationDisplayModes;
        }

        /**
         * Requires map_type, hide_filters and hide_unavailable; a missing or mistyped one makes
         * the whole object return null. categories and preset_filters are optional and default to
         * empty lists. For example,
         * {"map_type":"bed_groups","hide_filters":true,"hide_unavailable":false} gives BED_GROUPS
         * with no categories or filters and filters hidden.
         */
        @Nullable
        public static LocationDisplayMode fromJSON(JSONObject jsonObject, Provider.ResultSet resultSet, String contentType, Context context) {
            try {
                // Only the exact string "bed_groups" selects BED_GROUPS; any other value,
                // including a differently cased one, falls back to LOCATIONS.
                LocationType locationType = jsonObject.getString("map_type").equals("bed_groups") ?
                        LocationType.BED_GROUPS : LocationType.LOCATIONS;

                ArrayList<String> categories = new ArrayList<>();
                // Wrapped separately so a missing categories array leaves an empty list instead of
                // failing the whole object; if reading fails partway, the entries already read are
                // kept.
                try {
                    JSONArray jsonCategories = jsonObject.getJSONArray("categories");
                    for (int i = 0; i < jsonCategories.length(); i++) {
                        categories.add(jsonCategories.getString(i));
                    }
                } catch (JSONException ignored) {
                }

                ArrayList<Filter> presetFilters = new ArrayList<>();
                // A missing preset_filters key makes getJSONArray throw, so the empty list created
                // above is kept.
                try {
                    presetFilters = Filter.fromJSON(jsonObject.getJSONArray("preset_filters"),
                            resultSet, contentType);
                } catch (JSONException ignored) {
                }

                boolean hideFilters = jsonObject.getBoolean("hide_filters");
                boolean hideUnavailable = jsonObject.getBoolean("hide_unavailable");

                // Parsed modes always get an empty title and a fresh RemoteContentProvider for the
                // given content type, so every parsed mode has its own provider instance.
                return new LocationDisplayMode("", locationType, new RemoteContentProvider(context, contentType),
                        categories, presetFilters, hideFilters, hideUnavailable);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The lists are stored by reference, not copied; the shorter constructors supply new empty
         * lists and set both hide flags to false.
         */
        public LocationDisplayMode(@NonNull String title, @NonNull LocationType locationType,
                                   @NonNull LocationProvider locationProvider, @NonNull List<String> categories,
                                   @NonNull List<Filter> presetFilters, boolean hideFilters,
                                   boolean hideUnavailable) {
            this.title = title;
            this.locationType = locationType;
            this.locationProvider = locationProvider;
            this.categories = categories;
            this.presetFilters = presetFilters;
            this.hideFilters = hideFilters;
            this.hideUnavailable = hideUnavailable;
        }

        public LocationDisplayMode(@NonNull String title, @NonNull LocationType locationType,
                                   @NonNull LocationProvider locationProvider, @NonNull List<String> categories) {
            this(title, locationType, locationProvider, categories, new ArrayList<Filter>(), false, false);
        }

        public LocationDisplayMode(@NonNull String title, @NonNull LocationType locationType,
                                   @NonNull LocationProvider locationProvider) {
            this(title, locationType, locationProvider, new ArrayList<String>(), new ArrayList<Filter>(), false, false);
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public LocationType getLocationType() {
            return locationType;
        }

        @NonNull
        public LocationProvider getLocationProvider() {
            return locationProvider;
        }

        @NonNull
        public List<String> getCategories() {
            return categories;
        }

        @NonNull
        public List<Filter> getPresetFilters() {
            return presetFilters;
        }

        public boolean getHideFilters() {
            return hideFilters;
        }

        public boolean getHideUnavailable() {
            return hideUnavailable;
        }
    }

    /**
     * Pairs one search provider with the kinds of content it should search. Its nested ContentItem
     * is a separate type from TabDefinition.ContentItem despite the shared name.
     */
    class SearchSource implements Serializable {
        @NonNull
        SearchProvider provider;
        @NonNull
        ArrayList<ContentItem> contentItems;

        public static class ContentItem implements Serializable {
            public enum ContentType implements Serializable {
                CONTACTS,
                DOCUMENTS,
                ORGANIZATIONS,
                PROGRAM_ITEMS,
                NEWS_ITEMS
            }

            /**
             * A name and label pair; only DOCUMENTS search entries carry a list of these.
             */
            public static class DocumentType implements Serializable {
                private String name;
                private String label;

                public DocumentType(String name, String label) {
                    this.name = name;
                    this.label = label;
                }

                public String getName() {
                    return name;
                }

                public String getLabel() {
                    return label;
                }
            }

            @NonNull
            ContentType contentType;
            @Nullable
            ArrayList<DocumentType> documentTypes;

            /**
             * The only search factory that stores document types; all the others leave
             * documentTypes null, so callers must check the content type before reading it.
             */
            public static ContentItem documentsSearchSource(@NonNull ArrayList<DocumentType> documentTypes) {
                return new ContentItem(ContentType.DOCUMENTS, documentTypes);
            }

            public static ContentItem newsItemsSearchSource() {
                return new ContentItem(ContentType.NEWS_ITEMS, null);
            }

            public static ContentItem programItemsSearchSource() {
                return new ContentItem(ContentType.PROGRAM_ITEMS, null);
            }

            public static ContentItem contactsSearchSource() {
                return new ContentItem(ContentType.CONTACTS, null);
            }

            public static ContentItem organizationsSearchSource() {
                return new ContentItem(ContentType.ORGANIZATIONS, null);
            }

            private ContentItem(@NonNull ContentType contentType, @Nullable ArrayList<DocumentType> documentTypes) {
                this.contentType = contentType;
                this.documentTypes = documentTypes;
            }

            @NonNull
            public ContentType getContentType() {
                return contentType;
            }

            @Nullable
            public ArrayList<DocumentType> getDocumentTypes() {
                return documentTypes;
            }
        }

        public SearchSource(@NonNull SearchProvider provider, @NonNull ArrayList<ContentItem> contentItems) {
            this.provider = provider;
            this.contentItems = contentItems;
        }

        @NonNull
        public SearchProvider getProvider() {
            return provider;
        }

        @NonNull
        public ArrayList<ContentItem> getContentItems() {
            return contentItems;
        }
    }

    /**
     * Links a settings title to its provider. settingsContentItem and createIntent read only the
     * first SettingsSource in a list.
     */
    class SettingsSource implements Serializable {
        @NonNull
        String title;
        @NonNull
        SettingsProvider provider;

        public SettingsSource(@NonNull String title, @NonNull SettingsProvider provider) {
            this.title = title;
            this.provider = provider;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @NonNull
        public SettingsProvider getProvider() {
            return provider;
        }
    }

    /**
     * Fields in an interface are implicitly public static final, so this is a constant false; an
     * implementing class cannot change it, only declare its own field that hides it.
     */
    boolean disableLogin = false;

    @Nullable
    String getHomeStyles();

    @Nullable
    String getBoldTypefaceFilename();
    @Nullable
    String getRegularTypefaceFilename();
    @Nullable
    String getMediumTypefaceFilename();
    @Nullable
    Typeface getBoldTypeface(Context context);
    @Nullable
    Typeface getRegularTypeface(Context context);
    @Nullable
    Typeface getMediumTypeface(Context context);

    @Nullable
    Typeface getIconTypeface(Context context);
    @Nullable
    Typeface getIconSolidTypeface(Context context);
    /**
     * Takes an index and a context and returns the colour as a String rather than a colour int.
     */
    String getContentItemBackgroundColorForIndex(int index, Context context);

    int getConversationMessageAttachmentSizeLimit();

    /**
     * Supplies the tabs whose createIntent builds the launch intents; the annotation promises a
     * list, possibly empty, never null.
     */
    @NonNull
    List<TabDefinition> getTabDefinitions(Context context);

    @Nullable
    StatisticProvider getStatisticProvider(Context context);
    @Nullable
    PushNotificationProvider getPushNotificationProvider(Context context);

    /**
     * The return type is a primitive, so callers always receive true or false whatever the
     * annotation says.
     */
    @Nullable
    boolean useButtonsForDisplayModes();

    @Nullable
    boolean getAllowReportNoResultsFound();

    @Nullable
    boolean getAllowUserRegistration();
}

/*
 * Search tab screen that shows only its intent's title.
 */
package com.velderex.ConferenceApp.Activities

class SearchActivity : TitleActivity()

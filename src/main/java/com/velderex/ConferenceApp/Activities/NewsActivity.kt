/*
 * News tab screen that shows only its intent's title.
 */
package com.velderex.ConferenceApp.Activities

class NewsActivity : TitleActivity()

package com.velderex.ConferenceApp

import android.content.Context
import android.graphics.Typeface

/**
 * Plain defaults for everything but the tabs and the providers: no home styles and no typeface
 * files, so every typeface is null and the platform's default is used.
 */
abstract class DefaultConfiguration : ConfigurationDefinition {
    override fun getHomeStyles(): String? = null

    override fun getBoldTypefaceFilename(): String? = null
    override fun getRegularTypefaceFilename(): String? = null
    override fun getMediumTypefaceFilename(): String? = null
    override fun getBoldTypeface(context: Context): Typeface? = null
    override fun getRegularTypeface(context: Context): Typeface? = null
    override fun getMediumTypeface(context: Context): Typeface? = null
    override fun getIconTypeface(context: Context): Typeface? = null
    override fun getIconSolidTypeface(context: Context): Typeface? = null

    override fun getContentItemBackgroundColorForIndex(index: Int, context: Context): String = "#FFFFFF"

    override fun getConversationMessageAttachmentSizeLimit(): Int = 10 * 1024 * 1024

    override fun useButtonsForDisplayModes(): Boolean = false
    override fun getAllowReportNoResultsFound(): Boolean = false
    override fun getAllowUserRegistration(): Boolean = false
}

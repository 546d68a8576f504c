/*
 * Application class holding the log tag used for load errors.
 */
package com.velderex.ConferenceApp

import android.app.Application

class App : Application() {
    companion object {
        const val DEBUG_TAG = "ConferenceApp"
    }
}

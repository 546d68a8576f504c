package com.velderex.ConferenceApp

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as the README says: the manifest's launcher activity, then a tap on each name in
 * -Dtaps (separated by "|"), printing every screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {
    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity = Screen.open(Class.forName(launch.component!!.className) as Class<out Activity>, launch)
        println(Screen.show(activity))
        for (name in System.getProperty("taps", "").split("|").filter { it.isNotEmpty() }) {
            println("-> tap \"$name\"")
            activity = Screen.tap(activity, name)
            println(Screen.show(activity))
        }
    }
}

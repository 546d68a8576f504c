package com.velderex.ConferenceApp

import android.app.Activity
import android.app.ListActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu

/** Reads and taps an activity's screen under Robolectric, as a person would. */
object Screen {
    /** Runs what other threads posted to the main thread until [done], or for at most five seconds. */
    fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        shadowOf(Looper.getMainLooper()).idle()
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Each row's texts; a check box is "[x]" or "[ ]", a disabled row ends in "(disabled)". */
    fun rows(activity: Activity): List<List<String>> {
        val list = (activity as? ListActivity)?.listView ?: return listOf()
        return (0 until list.adapter.count).map { position ->
            val row = list.adapter.getView(position, null, list)
            texts(row) + if (row.isEnabled) listOf() else listOf("(disabled)")
        }
    }

    /** The title, then each row, or what the content shows. */
    fun show(activity: Activity): String {
        val content = if (activity is ListActivity) rows(activity) else listOf(texts(activity.findViewById(android.R.id.content)!!))
        return (listOf("== ${activity.javaClass.simpleName}: ${activity.title}") + content.map { "   " + it.joinToString(" | ") })
            .joinToString("\n")
    }

    private fun texts(view: View): List<String> = when (view) {
        is WebView -> listOf("web view: ${shadowOf(view).lastLoadedUrl}")
        is CheckBox -> listOf(if (view.isChecked) "[x]" else "[ ]")
        is EditText -> listOf("address field: ${view.hint}")
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }.filter { it.isNotEmpty() }

    /**
     * Taps the row whose text is [name] (before a count in brackets), else the options-menu item of
     * that title, and returns the screen then shown: a started activity, or the same one.
     */
    fun tap(activity: Activity, name: String): Activity {
        val list = (activity as? ListActivity)?.listView
        val position = rows(activity).indexOfFirst { row -> row.firstOrNull { !it.startsWith("[") }?.substringBefore(" (") == name }
        if (list != null && position >= 0) {
            list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        } else {
            val menu = RoboMenu(activity)
            activity.onCreateOptionsMenu(menu)
            val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == name }
                ?: throw AssertionError("No row or menu item \"$name\" on ${activity.javaClass.simpleName}")
            activity.onOptionsItemSelected(item)
        }
        val intent = shadowOf(activity).nextStartedActivity ?: return activity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<out Activity>, intent)
    }

    /** Starts the activity and waits for its list, if it loads one. */
    fun open(activityClass: Class<out Activity>, intent: android.content.Intent): Activity {
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        settle { rows(activity).isNotEmpty() || activity !is ListActivity }
        return activity
    }
}

// Stand-in for AutocompleteSupportFragment of Google's Places library, which is not served: a
// fragment whose view is one address field, with no suggestions behind it.
package com.google.android.libraries.places.widget

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

class AutocompleteSupportFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(inflater.context).apply { hint = "Adres" }
}

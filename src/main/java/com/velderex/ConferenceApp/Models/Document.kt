package com.velderex.ConferenceApp.Models

import com.velderex.ConferenceApp.Providers.Provider
import java.io.Serializable

class Document {
    /** One document list: the documents of the given type, loaded through the provider. */
    class DisplayMode(val title: String, val type: String, val order: Order, val provider: Provider) : Serializable {
        enum class Order {
            CATEGORIZED
        }
    }
}

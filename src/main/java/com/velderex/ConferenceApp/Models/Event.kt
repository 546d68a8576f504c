/*
 * Holds the events tab's display mode, which carries no data yet is Serializable.
 */
package com.velderex.ConferenceApp.Models

import java.io.Serializable

class Event {
    class DisplayMode : Serializable
}

/*
 * A second web screen, identical to WebActivity1, for another tab.
 */
package com.velderex.ConferenceApp.Activities

class WebActivity2 : WebActivity1()

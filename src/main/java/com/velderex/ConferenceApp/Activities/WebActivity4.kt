/*
 * A fourth web screen, identical to WebActivity1, for another tab.
 */
package com.velderex.ConferenceApp.Activities

class WebActivity4 : WebActivity1()

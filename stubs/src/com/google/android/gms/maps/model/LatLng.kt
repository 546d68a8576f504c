// Stand-in for LatLng of Google's Maps library, which is not served. The app only names the type.
package com.google.android.gms.maps.model

class LatLng

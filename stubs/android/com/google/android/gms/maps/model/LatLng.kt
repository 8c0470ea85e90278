// Stand-in for Google Maps' LatLng: a point in degrees, equal to another with the same coordinates.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

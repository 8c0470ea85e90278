// Stand-in for Google Maps' markers: the options the app fills in, and the marker that a GoogleMap
// keeps for them until it is removed. Title and snippet are taken but not shown.
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = this
    fun snippet(snippet: String?) = this
}

class Marker internal constructor(val position: LatLng, private val onRemove: (Marker) -> Unit) {
    fun remove() = onRemove(this)
}

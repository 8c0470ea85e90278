// Stand-in for Google Maps' GoogleMap: nothing is rendered; it keeps the markers and circles added
// to it until they are removed, and the camera that it was last moved to.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor() {
    val uiSettings = UiSettings()
    private val shownMarkers = mutableListOf<Marker>()
    private val shownCircles = mutableListOf<Circle>()

    val markers: List<Marker>
        get() = shownMarkers.toList()
    val circles: List<Circle>
        get() = shownCircles.toList()
    var camera: CameraUpdate? = null
        private set

    fun addMarker(options: MarkerOptions): Marker =
        Marker(requireNotNull(options.position) { "a marker needs a position" }) {
            shownMarkers.remove(it)
        }.also { shownMarkers += it }

    fun addCircle(options: CircleOptions): Circle =
        Circle(requireNotNull(options.center) { "a circle needs a center" }) {
            shownCircles.remove(it)
        }.also { shownCircles += it }

    fun moveCamera(update: CameraUpdate) {
        camera = update
    }
}

class UiSettings internal constructor() {
    var isZoomControlsEnabled = false
    var isZoomGesturesEnabled = true
}

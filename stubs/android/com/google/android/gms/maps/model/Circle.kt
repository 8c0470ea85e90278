// Stand-in for Google Maps' circles: the options the app fills in, and the circle that a GoogleMap
// keeps for them until it is removed. Radius, colours and stroke are taken but not drawn.
package com.google.android.gms.maps.model

class CircleOptions {
    var center: LatLng? = null
        private set

    fun center(center: LatLng) = apply { this.center = center }
    fun radius(radius: Double) = this
    fun fillColor(color: Int) = this
    fun strokeColor(color: Int) = this
    fun strokeWidth(width: Float) = this
}

class Circle internal constructor(val center: LatLng, private val onRemove: (Circle) -> Unit) {
    fun remove() = onRemove(this)
}

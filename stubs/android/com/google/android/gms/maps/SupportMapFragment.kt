// Stand-in for Google Maps' SupportMapFragment (play-services-maps; it needs Google Play services,
// which cannot run here): shows a plain view and hands its GoogleMap, which keeps what is drawn on
// it, to each getMapAsync caller on the main thread.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {
    private val map = GoogleMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

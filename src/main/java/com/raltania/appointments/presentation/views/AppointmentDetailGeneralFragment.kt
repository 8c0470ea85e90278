/*
 * Shows an appointment's address with a Google map and an action that opens an external map app.
 * The state comes in as a parcelable argument set by createInstance, feeds the view model factory,
 * and can later be replaced through refresh. render updates the address, the action and the map
 * view, but drawing waits for getMapAsync to hand over a GoogleMap in onMapReady; both paths end
 * in renderMap, so whichever comes last draws the overlay. The map shows either a titled marker on
 * the exact point or a filled circle around it, and the camera jumps only when that point changes.
 */
package com.raltania.appointments.presentation.views

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsFragmentAppointmentGeneralBinding
import com.raltania.appointments.presentation.states.AppointmentDetailGeneralState
import com.raltania.appointments.presentation.states.AppointmentDetailState
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailGeneralViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailGeneralViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailGeneralViewModelImpl
import com.raltania.core.navigation.old.IntentHelper
import com.raltania.core.presentation.getColorResFromAttr
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Fragment with general information about the appointment displayed on a map screen.
 * If an obfuscated location is returned, a stroke circle is drawn to display the area
 * in which the appointment is performed
 */

class AppointmentDetailGeneralFragment :
        BaseFragment<AppointmentDetailGeneralViewModel, AppointmentDetailGeneralState>(
                R.layout.appointments_fragment_appointment_general
        ),
        AppointmentDetailView,
        OnMapReadyCallback {

    override val binding: AppointmentsFragmentAppointmentGeneralBinding by viewBinding(AppointmentsFragmentAppointmentGeneralBinding::bind)
    /**
     * Looked up lazily in the child fragment manager, so the first access must come after the
     * layout holding supportMapFragment exists; initUI is the first caller here.
     */
    private val mapFragment by lazy { childFragmentManager.findFragmentById(R.id.supportMapFragment) as SupportMapFragment }
    /**
     * Stays null until onMapReady runs, and renderMap draws nothing while it is null.
     */
    private var map: GoogleMap? = null
    private var marker: Marker? = null
    private var circle: Circle? = null

    companion object {

        const val TAG = "general"
        private const val EXTRA_STATE = "state"
        /**
         * Passed to CircleOptions.radius, which the Maps SDK reads in meters.
         */
        private const val OBFUSCATED_RADIUS = 1600.0
        private const val STROKE_WIDTH = 2.0f

        private const val DEFAULT_ZOOM = 13.0f

        /**
         * The only place that puts EXTRA_STATE into the arguments, which the view model factory
         * below needs.
         */
        fun createInstance(state: AppointmentDetailGeneralState) =
                AppointmentDetailGeneralFragment().apply {
                    arguments = bundleOf(EXTRA_STATE to state)
                }
    }

    /**
     * requireArguments and the non-null assertion mean this fragment must be built through
     * createInstance, or creating the view model throws.
     */
    override val viewModel: AppointmentDetailGeneralViewModel by viewModels<AppointmentDetailGeneralViewModelImpl> {
        AppointmentDetailGeneralViewModelFactory(
            requireArguments().getParcelable(EXTRA_STATE)!!
        )
    }

    override val logTag = "AppointmentDetailGeneralFragment"

    override fun initUI() {
        with(binding.actionTextView) {
            setOnSingleClickListener {
                with(viewModel.state) {
                    IntentHelper.startMapIntentWithLabel(
                            this@AppointmentDetailGeneralFragment,
                            address,
                            latitude!!,
                            longitude!!,
                            DEFAULT_ZOOM
                    )
                }
            }
        }
        // The map arrives asynchronously through onMapReady, so any render that runs before then
        // updates only the text views.
        mapFragment.getMapAsync(this)

        (mapFragment as WorkaroundMapFragment).setListener(object: WorkaroundMapFragment.OnTouchListener{
            override fun onTouch() {
                // Asking the activity's scroll view not to intercept lets drag gestures reach the
                // map instead of scrolling the page.
                activity?.findViewById<NestedScrollView>(R.id.scrollView)
                        ?.requestDisallowInterceptTouchEvent(true)
            }

        })
    }

    override fun refresh(state: AppointmentDetailState){
        viewModel.state = state.generalTabState
    }

    override fun render(state: AppointmentDetailGeneralState) {
        with(binding) {
            actionTextView.setEnabledOptional(state.showMap)
            actionTextView.setVisibleOptional(state.showMap)
            addressTextView.setTextOptionalAndVisibility(state.address)
            renderMap(state)
        }
    }

    private fun renderMap(state: AppointmentDetailGeneralState) {
        // Visibility is set even before the map is ready. The view can be null this early, and
        // then the call is skipped.
        mapFragment.view?.setVisibleOptional(state.showMap)
        // If either coordinate is null, any marker or circle already drawn stays on the map.
        if (map != null && state.latitude != null && state.longitude != null) {
            with(map!!) {
                val point = LatLng(state.latitude!!, state.longitude!!)
                if (!state.obfuscatedLocation) {
                    removeMapCircle()
                    // We should move camera only if coordinates were changed
                    if (marker != null) {
                        // LatLng compares by value, so a render with the same coordinates does
                        // nothing and keeps the user's current pan and zoom.
                        if (marker!!.position != point) {
                            removeMapMarker()
                            addMapMarker(map!!, point, state)
                            moveCameraToPoint(map!!, point)
                        }
                    } else {
                        addMapMarker(map!!, point, state)
                        moveCameraToPoint(map!!, point)
                    }
                } else {
                    removeMapMarker()
                    // We should move camera only if coordinates were changed
                    if (circle != null) {
                        if (circle!!.center != point) {
                            removeMapCircle()
                            addMapCircle(map!!, point)
                            moveCameraToPoint(map!!, point)
                        }
                    } else {
                        addMapCircle(map!!, point)
                        moveCameraToPoint(map!!, point)
                    }
                }
            }
        }
    }

    private fun removeMapCircle() {
        // Clearing the field matters: renderMap uses null to decide that the next overlay is new
        // and the camera should move.
        circle?.remove()
        circle = null
    }

    private fun removeMapMarker() {
        marker?.remove()
        marker = null
    }

    private fun addMapMarker(
            googleMap: GoogleMap,
            point: LatLng,
            state: AppointmentDetailGeneralState
    ) {
        marker = googleMap.addMarker(
                MarkerOptions().position(point)
                        .snippet(state.address)
                        .title(state.markerTitle)
        )
    }

    private fun addMapCircle(googleMap: GoogleMap, point: LatLng) {
        // Uses requireContext, so this may only run while the fragment is attached. The fill and
        // stroke colors come from the app's color resources and theme attribute.
        circle = googleMap.addCircle(
                CircleOptions()
                        .center(point)
                        .fillColor(ContextCompat.getColor(requireContext(), R.color.info_1_5))
                        .radius(OBFUSCATED_RADIUS)
                        .strokeColor(requireContext().getColorResFromAttr(R.attr.primary))
                        .strokeWidth(STROKE_WIDTH)
        )
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Shows the on-screen zoom buttons and allows pinch zoom.
        with(map!!.uiSettings) {
            isZoomControlsEnabled = true
            isZoomGesturesEnabled = true
        }
        // Catches up on any state rendered while the map was still loading.
        renderMap(viewModel.state)
    }

    private fun moveCameraToPoint(googleMap: GoogleMap, point: LatLng){
        // Uses the same zoom level as the external map intent started from actionTextView.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, DEFAULT_ZOOM))

    }
}

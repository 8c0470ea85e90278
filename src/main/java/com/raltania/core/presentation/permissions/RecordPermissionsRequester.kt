/*
 * Asks for microphone permission, plus camera for video, before a call or communication session,
 * using the PermissionsDispatcher ktx builder on the held activity. The two requestPermissions
 * overloads map a call or communication kind to the audio or video request, and any other kind
 * requests nothing. A grant reaches the caller only through the listener's onPermissionGranted.
 * Rationale, denial and never-ask-again outcomes instead show dialogs through the held fragment
 * manager, each with its own string. The secondary constructors choose that manager: a fragment's
 * child manager or an activity's support manager.
 */
package com.raltania.core.presentation.permissions

import android.Manifest
import android.os.Build
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.raltania.core.R
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.dialogs.PermissionDialogFragment
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * The activity both builds the permission request and resolves dialog strings, while
 * fragmentManager only hosts the dialogs.
 */
class RecordPermissionsRequester constructor(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val onPermissionRequestListener: OnPermissionRequestListener
) {

    /**
     * requireActivity throws if the fragment is not attached, so build this only while the
     * fragment is attached.
     */
    constructor(
        fragment: Fragment,
        onPermissionRequestListener: OnPermissionRequestListener
    ) : this(
        fragment.requireActivity(),
        fragment.childFragmentManager,
        onPermissionRequestListener
    )

    constructor(
        activity: FragmentActivity,
        onPermissionRequestListener: OnPermissionRequestListener
    ) : this(
        activity,
        activity.supportFragmentManager,
        onPermissionRequestListener
    )

    fun requestPermissions(callType: CallType) {
        // Any other CallType falls to the empty branch, so no request is made and the listener is
        // never called.
        when (callType) {
            CallType.OUTGOING_AUDIO_CALL,
            CallType.INCOMING_AUDIO_CALL -> {
                requestAudioPermissions()
            }
            CallType.OUTGOING_VIDEO_CALL,
            CallType.INCOMING_VIDEO_CALL -> {
                requestVideoPermissions()
            }
            else -> {
            }
        }
    }

    fun requestPermissions(communicationType: CommunicationType) {
        when (communicationType) {
            CommunicationType.AUDIO -> {
                requestAudioPermissions()
            }
            CommunicationType.VIDEO -> {
                requestVideoPermissions()
            }
            else -> {
            }
        }
    }

    fun requestAudioPermissions() {
        // FOREGROUND_SERVICE exists only from API 28 (P), so on API 27 the array holds just
        // RECORD_AUDIO, and on API 28 or later it holds two entries.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOf(
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            setOf(
                Manifest.permission.RECORD_AUDIO
            )
        }.toTypedArray()
        // The spread passes the array as varargs. The built request does nothing until launch()
        // runs, and the trailing lambda runs only once every listed permission is granted.
        activity.constructPermissionsRequest(
            *permissions,
            onShowRationale = ::onPermissionShowRationaleAudio,
            onPermissionDenied = ::onPermissionDeniedAudio,
            onNeverAskAgain = ::onPermissionNeverAskAgainAudio
        ) {
            onPermissionRequestListener.onPermissionGranted()
        }.launch()
    }

    fun requestVideoPermissions() {
        // This mirrors the audio request with CAMERA added, so on API 28 or later three
        // permissions are requested together.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOf(
                Manifest.permission.CAMERA,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            setOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }.toTypedArray()
        activity.constructPermissionsRequest(
            *permissions,
            onShowRationale = ::onPermissionShowRationaleVideo,
            onPermissionDenied = ::onPermissionDeniedVideo,
            onNeverAskAgain = ::onPermissionNeverAskAgainVideo
        ) {
            onPermissionRequestListener.onPermissionGranted()
        }.launch()
    }

    private fun onPermissionShowRationaleAudio(request: PermissionRequest) {
        showPermissionRationaleDialog(
            request,
            R.string.permission_record_audio_rationale
        )
    }

    /**
     * The pending request goes into the dialog with the resolved message, and the dialog is shown
     * under the tag "permission".
     */
    private fun showPermissionRationaleDialog(request: PermissionRequest, @StringRes rationale: Int) {
        PermissionDialogFragment.createPermissionDialog(
            message = activity.getString(rationale),
            permissionRequest = request
        ).show(fragmentManager, "permission")
    }

    private fun onPermissionShowRationaleVideo(request: PermissionRequest) {
        showPermissionRationaleDialog(
            request,
            R.string.permission_record_video_rationale
        )
    }

    private fun onPermissionDeniedAudio() {
        showPermissionDeniedDialog(R.string.permission_record_audio_denied)
    }

    /**
     * Denied and never-ask-again dialogs are built the same way and share the tag "message",
     * differing only in their text.
     */
    private fun showPermissionDeniedDialog(@StringRes denied: Int) {
        MessageDialogFragment.createInfoDialog(
            message = activity.getString(denied)
        ).show(fragmentManager, "message")
    }

    private fun onPermissionDeniedVideo() {
        showPermissionDeniedDialog(R.string.permission_record_video_denied)
    }

    private fun onPermissionNeverAskAgainAudio() {
        showPermissionNeverAskAgainDialog(R.string.permission_record_audio_never_ask)
    }

    private fun showPermissionNeverAskAgainDialog(@StringRes never: Int) {
        MessageDialogFragment.createInfoDialog(
            message = activity.getString(never)
        ).show(fragmentManager, "message")
    }

    private fun onPermissionNeverAskAgainVideo() {
        showPermissionNeverAskAgainDialog(R.string.permission_record_video_never_ask)
    }

    /**
     * Only a grant is reported here, so a caller gets no callback on refusal. Refusals surface
     * only as the dialogs above.
     */
    interface OnPermissionRequestListener {

        fun onPermissionGranted()
    }
}

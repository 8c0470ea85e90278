/*
 * Requests the camera or write-external-storage permission through the PermissionsDispatcher ktx
 * API and reacts to each outcome. A grant calls the listener with the requested set. A rationale
 * case shows a PermissionDialogFragment and hands it the PermissionRequest. Denial and
 * never-ask-again each show an info dialog with a matching message. Dialogs go to whichever
 * fragment manager the chosen constructor supplies.
 */
package com.raltania.core.presentation.permissions

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.raltania.core.R
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.dialogs.PermissionDialogFragment
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * activity launches the permission request and resolves message strings. fragmentManager hosts the
 * dialogs, and the secondary constructors pick it.
 */
class CameraAndExternalStoragePermissionRequester(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val onPermissionRequestListener: OnPermissionRequestListener
) {

    /**
     * From a fragment, dialogs go to its child fragment manager. requireActivity throws if the
     * fragment is not attached, so this constructor needs an attached fragment.
     */
    constructor(
        fragment: Fragment,
        onPermissionRequestListener: OnPermissionRequestListener
    ): this(fragment.requireActivity(), fragment.childFragmentManager, onPermissionRequestListener)

    /**
     * From an activity, dialogs go to its support fragment manager.
     */
    constructor(
        activity: FragmentActivity,
        onPermissionRequestListener: OnPermissionRequestListener
    ): this(activity, activity.supportFragmentManager, onPermissionRequestListener)

    fun requestCameraPermissions() {
        // The same set is spread into the request and passed unchanged to onPermissionGranted, so
        // the listener learns which permissions were granted.
        val permissions = setOf(Manifest.permission.CAMERA)
        // Each call builds and launches a new request whose outcome callbacks are this requester's
        // private methods.
        activity.constructPermissionsRequest(
            *permissions.toTypedArray(),
            onShowRationale = ::onPermissionShowRationaleCamera,
            onPermissionDenied = ::onPermissionDeniedCamera,
            onNeverAskAgain = ::onPermissionNeverAskAgainCamera,
            requiresPermission = { onPermissionRequestListener.onPermissionGranted(permissions) }
        ).launch()
    }

    /**
     * Forwards the request to the rationale dialog together with the camera message.
     */
    private fun onPermissionShowRationaleCamera(request: PermissionRequest) {
        showPermissionRationaleDialog(request, R.string.permission_camera_rationale)
    }

    private fun onPermissionDeniedCamera() {
        showPermissionDeniedDialog(R.string.permission_camera_denied)
    }

    private fun onPermissionNeverAskAgainCamera() {
        showPermissionNeverAskAgainDialog(R.string.permission_camera_never_ask)
    }

    /**
     * Same flow as requestCameraPermissions, for WRITE_EXTERNAL_STORAGE with its own three message
     * strings.
     */
    fun requestExternalStoragePermissions() {
        val permissions = setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.constructPermissionsRequest(
            *permissions.toTypedArray(),
            onShowRationale = ::onPermissionShowRationaleExternalStorage,
            onPermissionDenied = ::onPermissionDeniedExternalStorage,
            onNeverAskAgain = ::onPermissionNeverAskAgainExternalStorage,
            requiresPermission = { onPermissionRequestListener.onPermissionGranted(permissions) }
        ).launch()
    }

    private fun onPermissionShowRationaleExternalStorage(request: PermissionRequest) {
        showPermissionRationaleDialog(request, R.string.permission_external_storage_rationale)
    }

    private fun onPermissionDeniedExternalStorage() {
        showPermissionDeniedDialog(R.string.permission_external_storage_denied)
    }

    private fun onPermissionNeverAskAgainExternalStorage() {
        showPermissionNeverAskAgainDialog(R.string.permission_external_storage_never_ask)
    }

    /**
     * Shared by both rationale paths. The dialog is added to fragmentManager under the tag
     * "permission".
     */
    private fun showPermissionRationaleDialog(request: PermissionRequest, @StringRes messageRes: Int) {
        val message = activity.getString(messageRes)
        PermissionDialogFragment.createPermissionDialog(
            message = message,
            permissionRequest = request
        ).show(fragmentManager, "permission")
    }

    private fun showPermissionDeniedDialog(@StringRes messageRes: Int) {
        val message = activity.getString(messageRes)
        MessageDialogFragment.createInfoDialog(
            message = message
        ).show(fragmentManager, "message")
    }

    /**
     * Matches the denied dialog except for the message, and both use the tag "message".
     */
    private fun showPermissionNeverAskAgainDialog(@StringRes messageRes: Int) {
        val message = activity.getString(messageRes)
        MessageDialogFragment.createInfoDialog(
            message = message
        ).show(fragmentManager, "message")
    }

    /**
     * Called only on a grant. Denial and never-ask-again end in dialogs here and never reach the
     * listener.
     */
    interface OnPermissionRequestListener {
        fun onPermissionGranted(permissions: Set<String>)
    }
}

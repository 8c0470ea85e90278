/*
 * Shows a non-cancelable dialog for a PermissionsDispatcher request and lets that request continue
 * when OK is pressed. The title and message travel in the arguments, while the PermissionRequest
 * is kept in a plain field that the factory sets.
 */
package com.raltania.core.presentation.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.raltania.core.R
import com.raltania.core.presentation.setNotCancelable
import permissions.dispatcher.PermissionRequest

class PermissionDialogFragment : DialogFragment() {

    companion object {
        const val PERMISSION_DIALOG_TAG = "permission"

        private const val MESSAGE_ARG = "message"
        private const val TITLE_ARG = "title"

        fun createPermissionDialog(
            title: String? = null,
            message: String,
            permissionRequest: PermissionRequest
        ): PermissionDialogFragment =
            PermissionDialogFragment().apply {
                // The this@apply qualifier targets the instance field, because the parameter has
                // the same name and would otherwise shadow it.
                this@apply.permissionRequest = permissionRequest
                arguments = bundleOf(
                    TITLE_ARG to title,
                    MESSAGE_ARG to message
                )
                setNotCancelable()
            }
    }

    private var permissionRequest: PermissionRequest? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            .setMessage(args.getString(MESSAGE_ARG))

        // A title is set only when one was given, so there is no default title here.
        args.getString(TITLE_ARG)?.let {
            builder.setTitle(it)
        }

        // OK is the only button, and it calls proceed on the request when one is set; with no
        // request, the press only dismisses the dialog.
        return builder.setPositiveButton(getString(R.string.ok)) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                permissionRequest?.proceed()
            }
            dismiss()
        }.create()
    }
}

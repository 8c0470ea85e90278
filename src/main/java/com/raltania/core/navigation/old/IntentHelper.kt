/*
 * Launches the dialer or the Maps app from a fragment. When no app can handle the intent, it shows
 * an error dialog, tagged "error", in that fragment's child fragment manager instead. Both helpers
 * check before launching. They need the fragment to be attached, since requireContext throws
 * otherwise.
 */
package com.raltania.core.navigation.old

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.raltania.core.R
import com.raltania.core.presentation.dialogs.MessageDialogFragment

object IntentHelper {

    fun startDialIntent(fragment: Fragment, number: String) {
        val context: Context = fragment.requireContext()
        val uri: Uri = Uri.parse("tel:$number")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        if (intent.resolveActivity(context.packageManager) == null) {
            val error = context.getString(R.string.error_dial_app_required)
            val dialog = MessageDialogFragment.createErrorDialog(message = error)
            dialog.show(fragment.childFragmentManager, "error")
        } else {
            context.startActivity(intent)
        }
    }

    fun startMapIntentWithLabel(
        fragment: Fragment,
        label: String,
        latitude: Double,
        longitude: Double,
        zoom: Float
    ) {
        val context = fragment.requireContext()
        // Example: label Home, latitude 1.5, longitude 2.0 and zoom 15f give
        // geo:0,0?z=15.0&q=1.5,2.0(Home), a labelled pin at that point.
        val uri = Uri.parse("geo:0,0?z=${zoom}&q=$latitude,$longitude($label)")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Restricting to this package makes resolveActivity return null when the Maps app is
        // absent, even if other map apps exist.
        intent.setPackage("com.google.android.apps.maps")
        if (intent.resolveActivity(context.packageManager) == null) {
            val error = context.getString(R.string.error_maps_app_required)
            val dialog = MessageDialogFragment.createErrorDialog(message = error)
            dialog.show(fragment.childFragmentManager, "error")
        } else {
            context.startActivity(intent)
        }
    }
}

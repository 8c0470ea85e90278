/*
 * Shows a modal debug dialog that displays the app version and lets the user edit the stored
 * server endpoint. The dependency fields are read from the core component when the fragment is
 * constructed. onCreateDialog inflates the layout, fills it through initUI and wraps it in an
 * AlertDialog. Preset links only change the text field. The stored endpoint changes only when Save
 * is pressed.
 */
package com.raltania.auth.presentation.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.raltania.auth.R
import com.raltania.auth.databinding.AuthDialogDebugBinding
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.getString
import com.raltania.core.presentation.setNotCancelable
import com.raltania.core.presentation.setOnSingleClickListener

class DebugDialogFragment : DialogFragment() {

    /**
     * Resolved when the fragment object is created, so the core component must be set up before
     * createInstance is called.
     */
    private val coreDependenciesProvider = CoreDependencyComponent.coreDependenciesProvider
    private val appConfig = coreDependenciesProvider.appConfig
    private val appStorage = coreDependenciesProvider.appStorage

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = AuthDialogDebugBinding.bind(
            requireActivity().layoutInflater.inflate(R.layout.auth_dialog_debug, null),
        )
        initUI(binding)

        val alertDialog = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
            .setTitle(R.string.auth_debug_dialog_title)
            .setView(binding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                appStorage.endpoint = binding.urlEditText.getString()
                // Cancel dismisses without writing, so the stored endpoint keeps its old value.
                dismiss()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()
        alertDialog.setNotCancelable()

        return alertDialog
    }

    /**
     * The view is filled before the dialog is built, so it already holds current values when
     * shown.
     */
    private fun initUI(binding: AuthDialogDebugBinding) = with(binding) {
        versionTextView.setText(
            getString(R.string.auth_debug_dialog_version_code, appConfig.versionName, appConfig.versionCode),
        )
        // Starts from the stored endpoint, so opening and saving without edits keeps it unchanged.
        urlEditText.setText(appStorage.endpoint)

        // Each preset overwrites the field with a string resource; nothing is persisted until
        // Save.
        productionUrlTextView.setOnSingleClickListener {
            urlEditText.setText(getString(R.string.us_endpoint))
        }

        stagingUrlTextView.setOnSingleClickListener {
            urlEditText.setText(getString(R.string.staging_endpoint))
        }

        qaUrlTextView.setOnSingleClickListener {
            urlEditText.setText(getString(R.string.qa_endpoint))
        }

        uatUrlTextView.setOnSingleClickListener {
            urlEditText.setText(getString(R.string.uat_endpoint))
        }
    }

    companion object {

        fun createInstance(): DebugDialogFragment {
            return DebugDialogFragment()
        }
    }
}

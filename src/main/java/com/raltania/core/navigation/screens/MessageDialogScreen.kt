/*
 * Describes an informational message dialog whose title and two button texts are optional and
 * default to null; all four values go unchanged to the info factory of MessageDialogFragment.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.dialogs.MessageDialogFragment

class MessageDialogScreen(
    override val screenKey: String = "message",
    private val title: String? = null,
    private val message: String,
    private val positiveButtonText: String? = null,
    private val negativeButtonText: String? = null
) : DialogFragmentScreen {
    override fun createDialogFragment(): DialogFragment = MessageDialogFragment.createInfoDialog(
        title,
        message,
        positiveButtonText,
        negativeButtonText
    )
}

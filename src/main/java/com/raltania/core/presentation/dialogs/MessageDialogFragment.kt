/*
 * Builds a themed AlertDialog from the fragment arguments and forwards its button clicks to a
 * listener found when the fragment attaches. The companion factories write a DialogType, an
 * optional title, the message, optional button labels and a tag into a Bundle. onCreateDialog
 * reads them back, falling back to the type's default title and the ok string for the positive
 * label. The listener is held only from onAttach to onDetach, and every button press ends by
 * dismissing the dialog.
 */
package com.raltania.core.presentation.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.raltania.core.R
import com.raltania.core.presentation.findListener
import com.raltania.core.presentation.setNotCancelable

class MessageDialogFragment : DialogFragment() {

    /**
     * The methods have empty default bodies, so an implementer overrides only the buttons it cares
     * about.
     */
    interface OnDialogButtonClickListener {
        fun onPositiveButtonClick(dialogFragment: DialogFragment) {}
        fun onNegativeButtonClick(dialogFragment: DialogFragment) {}
        fun onNeutralButtonClick(dialogFragment: DialogFragment) {}
    }

    private var onDialogButtonClickListener: OnDialogButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The lookup result may be null; in that case a button press only dismisses the dialog.
        this.onDialogButtonClickListener = findListener(OnDialogButtonClickListener::class)
    }

    /**
     * One listener instance serves all three buttons, and the which argument tells them apart.
     */
    private val onClickListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> onDialogButtonClickListener?.onPositiveButtonClick(
                    this
                )
                DialogInterface.BUTTON_NEGATIVE -> onDialogButtonClickListener?.onNegativeButtonClick(
                    this
                )
                DialogInterface.BUTTON_NEUTRAL -> onDialogButtonClickListener?.onNeutralButtonClick(
                    this
                )
            }
            // Runs after any button, handled or not, so the host never has to close the dialog
            // itself.
            dismiss()
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on a factory having stored a DialogType; an instance created without
        // arguments fails at requireArguments.
        val type: DialogType = requireArguments().getSerializable(DIALOG_TYPE_ARG) as DialogType
        val title: String =
            requireArguments().getString(TITLE_ARG) ?: getString(type.defaultTitleRes)
        val message: String? = requireArguments().getString(MESSAGE_ARG)
        val positiveButton: String = requireArguments().getString(POSITIVE_BUTTON_ARG)
            ?: getString(R.string.ok)

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), R.style.DialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton, onClickListener)

        // Negative and neutral buttons are added only when their label is present;
        // createErrorDialog stores no labels, so error dialogs show just an ok positive button.
        val negativeButton: String? = requireArguments().getString(NEGATIVE_BUTTON_ARG)
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, onClickListener)
        }

        val neutralButton: String? = requireArguments().getString(NEUTRAL_BUTTON_ARG)
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton, onClickListener)
        }

        return builder.create()
    }

    override fun onDetach() {
        // The reference is cleared before super so the dialog stops pointing at the host once
        // detached.
        onDialogButtonClickListener = null
        super.onDetach()
    }

    companion object {

        private const val DIALOG_TYPE_ARG = "dialog_type"
        private const val TITLE_ARG = "title"
        private const val MESSAGE_ARG = "message"
        private const val POSITIVE_BUTTON_ARG = "positive"
        private const val NEGATIVE_BUTTON_ARG = "negative"
        private const val TAG_ARG = "tag"
        private const val NEUTRAL_BUTTON_ARG = "neutral"

        // Tag for error dialog
        const val ERROR_DIALOG_TAG = "error"

        // Tag for message dialog
        const val MESSAGE_DIALOG_TAG = "message"

        fun createErrorDialog(
            title: String? = null,
            message: String,
            tag: String? = null
        ): MessageDialogFragment =
            MessageDialogFragment().apply {
                arguments = bundleOf(
                    DIALOG_TYPE_ARG to DialogType.ERROR,
                    TITLE_ARG to title,
                    MESSAGE_ARG to message,
                    TAG_ARG to tag
                )
                setNotCancelable()
            }

        fun createInfoDialog(
            title: String? = null,
            message: String,
            positiveButtonText: String? = null,
            negativeButtonText: String? = null,
            tag: String? = null
        ): MessageDialogFragment =
            MessageDialogFragment().apply {
                arguments = bundleOf(
                    DIALOG_TYPE_ARG to DialogType.INFO,
                    TITLE_ARG to title,
                    MESSAGE_ARG to message,
                    POSITIVE_BUTTON_ARG to positiveButtonText,
                    NEGATIVE_BUTTON_ARG to negativeButtonText,
                    TAG_ARG to tag
                )
                setNotCancelable()
            }
    }

    /**
     * Each type carries the title resource used when the arguments hold no title.
     */
    enum class DialogType(@StringRes val defaultTitleRes: Int) {
        ERROR(R.string.error_title),
        INFO(R.string.none)
    }
}

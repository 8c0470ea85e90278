/*
 * Shows an in-call chat as a dark bottom sheet that opens expanded. initUI wires the close button,
 * message field and send button to CallChatViewModel, and render maps each CallChatState onto the
 * views: connecting label, message list, loading and empty placeholders, draft text and
 * send-button loading. Dismissing the sheet notifies the view model before the base class handles
 * the dismissal.
 */
package com.raltania.caller.presentation.dialogs

import android.content.DialogInterface
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogCallChatBinding
import com.raltania.caller.presentation.adapters.CallChatAdapter
import com.raltania.caller.presentation.states.CallChatState
import com.raltania.caller.presentation.viewmodels.CallChatViewModel
import com.raltania.caller.presentation.viewmodels.CallChatViewModelFactory
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptionalAnimated
import com.raltania.core.presentation.showKeyboard
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.views.custom.EmptyView

class CallChatDialogFragment :
    BaseBottomSheetFragment<CallChatViewModel, CallChatState>(R.layout.caller_dialog_call_chat) {

    override val binding by viewBinding {
        CallerDialogCallChatBinding.bind(it)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme_Dark

    /**
     * The viewModels delegate scopes the view model to this fragment, so it outlives configuration
     * changes; the factory takes no arguments.
     */
    override val viewModel: CallChatViewModel by viewModels {
        CallChatViewModelFactory()
    }

    /**
     * Lazy, so the item animator callback and render share one adapter instance, created on first
     * use in initUI.
     */
    private val callChatAdapter by lazy { CallChatAdapter() }

    override fun initUI() {
        setupExpandedDialog()

        with(binding) {
            closeImageButton.setOnSingleClickListener { viewModel.onCloseClicked() }

            // Message changes are taken as not resizing the RecyclerView itself, which spares full
            // relayouts on each update.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Keep the newest message in view after each item animation
            recyclerView.itemAnimator = object : DefaultItemAnimator() {
                override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                    // The guard is needed because with zero items the target would be -1, an
                    // invalid position; with 5 messages it scrolls to position 4.
                    if (callChatAdapter.itemCount > 0) {
                        recyclerView.smoothScrollToPosition(callChatAdapter.itemCount - 1)
                    }
                }
            }
            recyclerView.adapter = callChatAdapter

            // Shown on click as well as on focus, since a tap on an already focused field brings
            // no focus change.
            messageEditText.setOnClickListener { messageEditText.showKeyboard() }
            messageEditText.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    view.showKeyboard()
                }
            }
            messageEditText.setTextChangedListener { message -> viewModel.onMessageTextChanged(message) }
            sendLoadingButton.setOnSingleClickListener { viewModel.onSendClicked() }
        }
    }

    override fun render(state: CallChatState) {
        with(binding) {
            connectingTextView.setVisibleOptionalAnimated(state.isConnectingLoading)

            callChatAdapter.setItemsOptional(state.messages)

            placeholderView.setLoadingOptional(state.isChatLoading)
            emptyView.setOptional(
                state.stateViewIsVisible,
                state.stateViewImageRes,
                state.stateViewTitle,
            )
            messageEditText.setTextOptional(state.newMessageText)
            sendLoadingButton.setLoadingOptional(state.isSendLoading)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model hears of the dismissal first, then the base class's own dismissal
        // handling runs.
        viewModel.onDismissed()
        super.onDismiss(dialog)
    }

    companion object {
        fun createInstance() = CallChatDialogFragment()
    }
}

/*
 * Base activity for a call screen, generic over the Parcelable state held by its
 * CallMainViewModel. For the lifetime of the activity, the volume keys control the voice-call
 * stream, and the previous stream is restored on destroy. Portrait is locked only for video calls.
 * onResume and onPause report visibility to the view model. Dialog buttons are routed by fragment
 * tag: positive clicks go to the view model, and a negative click on "rollover_dialog" goes to the
 * CallSearchingFragment tagged "callSearching".
 */
package com.raltania.caller.presentation.views.caller

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import com.raltania.caller.databinding.CallerActivityCallMainBinding
import com.raltania.caller.presentation.viewmodels.CallMainViewModel
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.dialogs.MessageDialogFragment
import com.raltania.core.presentation.views.BaseActivity
import kotlin.properties.Delegates

abstract class AbsCallMainActivity<State : Parcelable> : BaseActivity<CallMainViewModel<State>, State>(),
    MessageDialogFragment.OnDialogButtonClickListener {
    /**
     * NONE skips synchronization, so the binding must only be touched from the main thread.
     */
    private val bindingDelegate = lazy(LazyThreadSafetyMode.NONE) {
        CallerActivityCallMainBinding.inflate(layoutInflater)
    }
    override val binding by bindingDelegate
    /**
     * The when has no else branch, so any new CallType value must be added here or this will not
     * compile.
     */
    override val overridePortraitOnly: Boolean
        get() = when (viewModel.callType) {
            CallType.INCOMING_AUDIO_CALL, CallType.OUTGOING_AUDIO_CALL -> false
            CallType.INCOMING_VIDEO_CALL, CallType.OUTGOING_VIDEO_CALL -> true
        }

    // Volume control stream in effect before this screen, restored in onDestroy
    private var savedVolumeControlStream by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved value must be set before onDestroy reads it, because notNull throws on a read
        // before the first write.
        savedVolumeControlStream = volumeControlStream
        volumeControlStream = AudioManager.STREAM_VOICE_CALL
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, getIntent keeps returning the intent that first launched the activity.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        viewModel.onScreenVisible()
    }

    override fun onPause() {
        // Called before super.onPause, which mirrors onResume calling onScreenVisible after super.
        viewModel.onScreenHidden()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        volumeControlStream = savedVolumeControlStream
    }

    override fun onPositiveButtonClick(dialogFragment: DialogFragment) {
        viewModel.onDialogPositiveButtonClicked(dialogFragment.tag)
    }

    override fun onNegativeButtonClick(dialogFragment: DialogFragment) {
        // Negative clicks on any other tag are ignored.
        when (dialogFragment.tag) {
            "rollover_dialog" -> {
                // If no fragment has this tag, nothing happens. The cast throws if a fragment of
                // another type holds the tag.
                supportFragmentManager.findFragmentByTag("callSearching")?.let {
                    (it as CallSearchingFragment).onRolloverDialogNegativeButtonClick()
                }
            }
        }
    }
}

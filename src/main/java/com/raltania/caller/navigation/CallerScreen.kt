/*
 * Defines the caller module's internal navigation targets, covering the call flow from pre-call
 * options and searching through incoming, in-progress, chat, dial pad and rating. Each nested
 * class keeps its constructor arguments in private fields and passes them to a createInstance or
 * createIntent factory once the navigator asks for the screen. There are three kinds:
 * ActivityScreen for the two call host activities, FragmentScreen for full-screen steps and
 * DialogFragmentScreen for overlays. The nested classes do not extend CallerScreen, so the sealed
 * parent only groups them and gives no exhaustive `when`.
 */
package com.raltania.caller.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.presentation.dialogs.CallChatDialogFragment
import com.raltania.caller.presentation.dialogs.CallDialPadDialogFragment
import com.raltania.caller.presentation.dialogs.CallJoinEmailDialogFragment
import com.raltania.caller.presentation.dialogs.CallRateDialogFragment
import com.raltania.caller.presentation.dialogs.OnDemandAdvancedDialogFragment
import com.raltania.caller.presentation.dialogs.PreCallDialogFragment
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.dto.CallStartInfo
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.views.CallConnectedOnAnotherDeviceFragment
import com.raltania.caller.presentation.views.CallIncomingFragment
import com.raltania.caller.presentation.views.CallIncomingLoadingFragment
import com.raltania.caller.presentation.views.CallIncomingPrivacyFragment
import com.raltania.caller.presentation.views.caller.AudioCallFragment
import com.raltania.caller.presentation.views.caller.CallInterpreterFoundFragment
import com.raltania.caller.presentation.views.caller.CallInterpreterPrivacyFragment
import com.raltania.caller.presentation.views.caller.CallSearchingFragment
import com.raltania.caller.presentation.views.caller.ClientCallMainActivity
import com.raltania.caller.presentation.views.caller.InterpreterCallMainActivity
import com.raltania.caller.presentation.views.caller.VideoCallFragment
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.Language
import com.raltania.core.navigation.screens.DialogFragmentScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

sealed class CallerScreen {
	/**
	 * nativeLanguage may be null and is forwarded as is, so the dialog has to handle the case
	 * where no language is chosen.
	 */
	class AdvancedOptionsDialogScreen(private val nativeLanguage: Language?, private val genderPreference: GenderPreference) : DialogFragmentScreen {
		override val screenKey: String
			get() = "advancedOptions"

		override fun createDialogFragment(): DialogFragment {
			return OnDemandAdvancedDialogFragment.createInstance(nativeLanguage, genderPreference)
		}
	}

	/**
	 * This screen and CallVideoScreen take the same two arguments and differ only in the fragment
	 * they build and their key. That lets the caller swap the call view by choosing one class or
	 * the other.
	 */
	class CallAudioScreen(
		private val callInProgressDto: CallInProgressDto,
		private val callType: CallType,
	) : FragmentScreen {
		/**
		 * The key is fixed, so two audio screens for different calls cannot be told apart by their
		 * key.
		 */
		override val screenKey: String
			get() = "callAudio"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return AudioCallFragment.createInstance(callInProgressDto, callType)
		}
	}

	class CallVideoScreen(
		private val callInProgressDto: CallInProgressDto,
		private val callType: CallType,
	) : FragmentScreen {
		override val screenKey: String
			get() = "callVideo"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return VideoCallFragment.createInstance(callInProgressDto, callType)
		}
	}

	class CallClientIncomingScreen(
		private val callType: CallType,
		private val incomingCallDto: IncomingCallDto
	) : FragmentScreen {
		override val screenKey: String
			get() = "callClientIncoming"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallIncomingFragment.createInstance(callType, incomingCallDto)
		}
	}

	/**
	 * callInfoText is a plain string passed straight to the loading fragment, unlike the full
	 * IncomingCallDto that CallClientIncomingScreen uses.
	 */
	class CallClientIncomingLoadingScreen(
		private val callType: CallType,
		private val callInfoText: String
	) : FragmentScreen {
		override val screenKey: String
			get() = "callClientIncomingLoading"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallIncomingLoadingFragment.createInstance(callType, callInfoText)
		}
	}

	/**
	 * This screen and CallInterpreterFoundScreen both take a ParticipantFoundDto, so the same
	 * lookup result can lead to either screen.
	 */
	class CallConnectedOnAnotherDeviceScreen(private val participantFoundDto: ParticipantFoundDto) : FragmentScreen {
		override val screenKey: String
			get() = "callConnectedOnAnotherDevice"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallConnectedOnAnotherDeviceFragment.createInstance(participantFoundDto)
		}
	}

	/**
	 * Both the call id and the call type are handed to the dialog, so the dial pad is tied to one
	 * specific call.
	 */
	class CallDialPadScreen(private val callId: Long, private val callType: CallType) : DialogFragmentScreen {
		override val screenKey: String
			get() = "callDialPad"

		override fun createDialogFragment(): DialogFragment {
			return CallDialPadDialogFragment.createInstance(callId, callType)
		}
	}

	class CallInterpreterFoundScreen(private val participantFoundDto: ParticipantFoundDto) : FragmentScreen {
		override val screenKey: String
			get() = "callInterpreterFound"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallInterpreterFoundFragment.createInstance(participantFoundDto)
		}
	}

	/**
	 * The interpreter activity's factory takes a third argument that this screen always sets to
	 * null, while CallClientMainScreen's factory takes only the context and call type.
	 */
	class CallInterpreterMainScreen(private val callType: CallType) : ActivityScreen {
		override val screenKey: String
			get() = "interpreterCallMain"

		override fun createIntent(context: Context): Intent {
			return InterpreterCallMainActivity.createIntent(context, callType, null)
		}
	}

	/**
	 * It has no arguments, so every instance builds an identical chat dialog.
	 */
	class CallChatScreen : DialogFragmentScreen {
		override val screenKey: String
			get() = "callChat"

		override fun createDialogFragment(): DialogFragment {
			return CallChatDialogFragment.createInstance()
		}
	}

	class CallClientMainScreen(private val callType: CallType) : ActivityScreen {
		override val screenKey: String
			get() = "clientCallMain"

		override fun createIntent(context: Context): Intent {
			return ClientCallMainActivity.createIntent(context, callType)
		}
	}

	/**
	 * callStartInfo is passed with the call type, so the searching fragment gets everything it
	 * needs to begin the search from this screen alone.
	 */
	class CallSearchingScreen(private val callType: CallType, private val callStartInfo: CallStartInfo) : FragmentScreen {
		override val screenKey: String
			get() = "callSearching"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallSearchingFragment.createInstance(callType, callStartInfo)
		}
	}

	/**
	 * This is the only screen here that does not override screenKey, so it uses whatever key
	 * DialogFragmentScreen supplies.
	 */
	class CallJoinEmailScreen(
		private val callId: Long,
		private val subject: String,
		private val body: String,
		private val resultKey: String
	) : DialogFragmentScreen {
		/**
		 * callId, subject, body and resultKey are forwarded in constructor order. The resultKey
		 * string is handed to the dialog, which lets the opener match the result it gets back.
		 */
		override fun createDialogFragment(): DialogFragment {
			return CallJoinEmailDialogFragment.createInstance(callId, subject, body, resultKey)
		}
	}

	/**
	 * This screen and CallInterpreterPrivacyScreen both take no arguments and differ only in the
	 * fragment they build and their key.
	 */
	class CallIncomingPrivacyScreen : FragmentScreen {
		override val screenKey: String
			get() = "callIncomingPrivacy"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallIncomingPrivacyFragment.createInstance()
		}
	}

	class CallInterpreterPrivacyScreen : FragmentScreen {
		override val screenKey: String
			get() = "callInterpreterPrivacy"

		override fun createFragment(factory: FragmentFactory): Fragment {
			return CallInterpreterPrivacyFragment.createInstance()
		}
	}

	/**
	 * The CallCompletedResult from the finished call is the dialog's only input.
	 */
	class CallRateScreen(private val callCompletedResult: CallCompletedResult) : DialogFragmentScreen {
		override val screenKey: String
			get() = "callRate"

		override fun createDialogFragment(): DialogFragment {
			return CallRateDialogFragment.createInstance(callCompletedResult)
		}
	}

	/**
	 * The whole PreCallDto is forwarded as one object, so any new pre-call field goes in that DTO
	 * rather than in this constructor.
	 */
	class PreCallScreen(private val preCallDto: PreCallDto) : DialogFragmentScreen {
		override val screenKey: String
			get() = "preCall"

		override fun createDialogFragment(): DialogFragment {
			return PreCallDialogFragment.createInstance(preCallDto)
		}
	}
}

/*
 * Runs the interpreter call screen, launched through the intent that createIntent builds with a
 * call type and an optional info text. The view model factory reads those two extras back from the
 * launching intent. Screen changes go through a navigator that places content in R.id.frameLayout.
 * On creation the window is set up to appear over the lock screen and keep the display on, with a
 * separate branch for each API level range.
 */
package com.raltania.caller.presentation.views.caller

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.activity.viewModels
import com.raltania.caller.R
import com.raltania.caller.presentation.states.InterpreterCallMainState
import com.raltania.caller.presentation.viewmodels.CallMainViewModel
import com.raltania.caller.presentation.viewmodels.InterpreterCallMainViewModelFactory
import com.raltania.core.domain.dto.CallType
import com.raltania.core.navigation.RaltaniaNavigator
import com.github.terrakok.cicerone.Navigator
import timber.log.Timber

internal class InterpreterCallMainActivity : AbsCallMainActivity<InterpreterCallMainState>() {
    companion object {
        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_CALL_INFO_TEXT = "call_info_text"

        /**
         * callType is cast to Parcelable so that the Parcelable overload of putExtra is chosen. A
         * null callInfoText is stored as a null extra, and getStringExtra later returns null for
         * it.
         */
        fun createIntent(context: Context, callType: CallType, callInfoText: String?): Intent {
            Timber.d("[InterpreterCallMainActivity] createIntent")
            return Intent(context, InterpreterCallMainActivity::class.java)
                .putExtra(EXTRA_CALL_TYPE, callType as Parcelable)
                .putExtra(EXTRA_CALL_INFO_TEXT, callInfoText)
        }
    }

    override val logTag: String
        get() = "InterpreterCallMainActivity"

    /**
     * Bound to this activity, with R.id.frameLayout as the container that navigation commands
     * fill.
     */
    override val navigator: Navigator = RaltaniaNavigator(this, R.id.frameLayout)

    /**
     * The factory lambda runs lazily, only when the view model is first needed and none exists yet
     * in this activity's store.
     */
    override val viewModel: CallMainViewModel<InterpreterCallMainState> by viewModels {
            // Throws IllegalArgumentException if the activity was started without the call type
            // extra, for example by an intent not built through createIntent.
            val type = requireNotNull(intent.getParcelableExtra<CallType>(EXTRA_CALL_TYPE))
            val callInfoText = intent.getStringExtra(EXTRA_CALL_INFO_TEXT)
            InterpreterCallMainViewModelFactory(type, callInfoText)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()
    }

    // Shows the call screen over the lock screen and keeps the display on
    private fun setupWindow() {
        // Only the two branches for O and above use the keyguard manager.
        val manager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        when {
            // From O_MR1 the activity methods take the place of the show-when-locked and
            // turn-screen-on flags, so only the two remaining flags are added.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
                setShowWhenLocked(true)
                setTurnScreenOn(true)
                // The null callback means the result of the dismiss request is never observed.
                manager.requestDismissKeyguard(this, null)
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )
            }
            // On O only the keyguard request exists, so showing when locked and turning the
            // screen on still use the window flags.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                manager.requestDismissKeyguard(this, null)
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                )
            }
            else -> {
                // Below O there is no requestDismissKeyguard, so FLAG_DISMISS_KEYGUARD is what
                // dismisses the keyguard.
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                )
            }
        }
    }
}

/*
 * Routes the start screen onward. If a client or interpreter call service is running, it binds to
 * it. When the service hands back a call intent, it opens the restore screen above the main
 * screen. Otherwise it runs the user check, which goes to main or login once the splash delay has
 * passed.
 */
package com.raltania.interpretmanager.presentation.viewmodels

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.raltania.auth.navigation.AuthPublicScreen
import com.raltania.caller.domain.services.ClientCallService
import com.raltania.caller.domain.services.InterpreterCallService
import com.raltania.caller.domain.services.ServiceCallIntentProvider
import com.raltania.caller.navigation.CallerPublicScreen
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.presentation.isServiceRunning
import com.raltania.core.presentation.states.StateEmpty
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.interpretmanager.domain.dto.StartResult
import com.raltania.interpretmanager.domain.interactors.StartInteractor
import com.raltania.main.navigation.MainPublicScreen
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit

class StartViewModelImpl(
    private val startInteractor: StartInteractor,
    private val imageStoreInfoRepository: ImageStoreInfoRepository
) : BaseViewModel<StateEmpty>(StateEmpty()), StartViewModel {

    /**
     * Not cached: each read asks the repository again.
     */
    override val logoType: LogoType
        get() = imageStoreInfoRepository.getStartLogoType()

    override fun handleServiceCallRestore(context: Context) {
        val clientCallServiceRunning: Boolean = context.isServiceRunning(ClientCallService::class)
        val interpreterCallServiceRunning: Boolean = context.isServiceRunning(InterpreterCallService::class)

        // With no call service running there is nothing to restore.
        if (!clientCallServiceRunning && !interpreterCallServiceRunning) {
            checkUser()
            return
        }

        // The client service is tested first, so it wins when both run; the else branch cannot be
        // reached after the early return.
        val callServiceClass: Class<*> = when {
            clientCallServiceRunning -> ClientCallService::class.java
            interpreterCallServiceRunning -> InterpreterCallService::class.java
            else -> throw IllegalStateException("Incorrect state")
        }

        // Flags 0 leaves out BIND_AUTO_CREATE, so the connection is made only if the service is
        // already alive, and no new one is started.
        context.bindService(
            Intent(context, callServiceClass),
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                    Timber.d("[StartViewModelImpl] handleServiceCallRestore onServiceConnected")
                    with(binder as ServiceCallIntentProvider) {
                        // With a null intent no restore navigation happens here and checkUser is run.
                        this.serviceCallIntent?.let {
                            // The main screen replaces start, and then the restore screen is
                            // pushed on top, so going back from restore lands on main.
                            router.replaceScreen(MainPublicScreen.MainScreen())
                            router.navigateTo(CallerPublicScreen.ServiceCallRestoreScreen(it))
                        } ?: checkUser()
                    }
                    // The binding is only needed to read the intent once, so it is released right
                    // after.
                    context.unbindService(this)
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    // ignore
                }
            },
            0
        )
    }

    private fun checkUser() {
        // Zipping with the timer means navigation happens at the later of SPLASH_DELAY and the
        // check result; for example, a check that finishes in 200 ms still navigates at about 750
        // ms.
        Single.zip(
                Single.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS).subscribeOnIO(),
                startInteractor.checkUser().subscribeOnMain()
            ) { _, startResult -> startResult }
                .observeOnMain()
                .subscribeBy(
                    onSuccess = { startResult: StartResult ->
                        if (startResult == StartResult.CLIENT || startResult == StartResult.INTERPRETER) {
                            // Both CLIENT and INTERPRETER count as signed-in users and go to the
                            // main screen; any other result goes to login.
                            router.replaceScreen(MainPublicScreen.MainScreen())
                        } else {
                            router.replaceScreen(AuthPublicScreen.LoginScreenFromStart())
                        }
                    }
                )
                .disposeOnCleared()
    }

    private companion object {
        const val SPLASH_DELAY = 750L
    }
}

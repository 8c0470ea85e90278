/*
 * Bootstraps the process: starts App Center, builds the dependency graph, plants the logging
 * trees, then sends otherwise unhandled RxJava 2, RxJava 3 and thread errors to Timber. This order
 * matters, since the trees come from the graph and the error handlers log through them.
 */
package com.raltania.interpretmanager.app

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltania.caller.domain.lifecycle.AppStateProviderImpl
import com.raltania.interpretmanager.di.AppDependenciesComponent
import com.raltania.interpretmanager.di.DependencyManager
import com.raltania.interpretmanager.navigation.RaltaniaScreenProvider
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import timber.log.Timber

internal class RaltaniaApp : Application() {

    override fun onCreate() {
        super.onCreate()

        AppCenterManager.setup(this)

        DependencyManager.setup(
            context = this,
            appConfig = AppConfigImpl,
            appStateProvider = AppStateProviderImpl(this)
                .also(ProcessLifecycleOwner.get().lifecycle::addObserver),
            screenProvider = RaltaniaScreenProvider(),
        )

        // This lateinit property is set only by AppDependenciesComponent.create; reading it before
        // that has run throws.
        val dependenciesProvider = AppDependenciesComponent.appDependenciesProvider

        AppSetupManager.setup(dependenciesProvider)

        // RxJava 2 and 3 keep separate plugin registries, so each needs its own handler for errors
        // it cannot deliver.
        RxJavaPlugins.setErrorHandler { e ->
            Timber.e("Unhandled RxJavaError3 $e")
        }
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { e ->
            Timber.e("Unhandled RxJavaError2 $e")
        }

        // Wraps the previous default handler; uncaught exceptions are logged, then passed on to it.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            Timber.e(e, "Unhandled Error. Thread: $t")
            previousHandler?.uncaughtException(t, e)
        }

        Timber.i("[RaltaniaApp.onCreate]")
    }

}

/*
 * Builds each feature module's dependency component at startup and keeps them together in one set.
 * The core component is created first, then it and the public providers of earlier modules are
 * passed into later ones. Because components depend on each other's public providers, the sequence
 * follows that graph: app update, push, auth and log come before caller, caller comes before
 * appointments and call log, and appointments comes before main.
 */
package com.raltania.interpretmanager.di

import android.content.Context
import com.raltania.accounts.di.AccountsDependencyComponent
import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.di.AppointmentsDependenciesPublicProvider
import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.appupdate.di.AppUpdateDependencyComponent
import com.raltania.auth.di.AuthDependencyComponent
import com.raltania.billing.di.BillingDependencyComponent
import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.calllog.di.CallLogDependencyComponent
import com.raltania.core.AppConfig
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.di.DependencyComponent
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.navigation.ScreenProvider
import com.raltania.expenses.di.ExpensesDependenciesComponent
import com.raltania.log.di.LogDependenciesPublicProvider
import com.raltania.log.di.LogDependencyComponent
import com.raltania.main.di.MainDependencyComponent
import com.raltania.notes.di.NotesDependenciesComponent
import com.raltania.profile.di.ProfileDependencyComponent
import com.raltania.push.di.PushDependenciesPublicProvider
import com.raltania.push.di.PushDependencyComponent

object DependencyManager {

    /**
     * Holds every created component; nothing in this object removes entries.
     */
    private val dependencyComponents = mutableSetOf<DependencyComponent>()

    /**
     * Runs the whole wiring in one pass; the context, config, app state and screen providers go
     * only to the core component, and every later create call receives the core provider instead.
     */
    fun setup(context: Context, appConfig: AppConfig, appStateProvider: AppStateProvider, screenProvider: ScreenProvider) {
        val coreDependencyComponent = CoreDependencyComponent.create(context, appConfig, screenProvider, appStateProvider)
        dependencyComponents.add(coreDependencyComponent)

        // The core component is reused as the core provider for all later modules; the cast throws
        // ClassCastException if the created component does not implement CoreDependenciesProvider.
        val coreDependenciesProvider = coreDependencyComponent as CoreDependenciesProvider

        dependencyComponents.add(AppUpdateDependencyComponent.create(coreDependenciesProvider))
        // Each public provider is read right after its component's create call, so later modules
        // receive a provider from the component just built.
        val appUpdateDependenciesPublicProvider = AppUpdateDependencyComponent.getAppUpdateDependenciesPublicProvider()

        dependencyComponents.add(PushDependencyComponent.create(coreDependenciesProvider))
        val pushDependenciesPublicProvider = PushDependencyComponent.pushDependenciesPublicProvider

        dependencyComponents.add(
            AuthDependencyComponent.create(appUpdateDependenciesPublicProvider, coreDependenciesProvider)
        )

        dependencyComponents.add(LogDependencyComponent.create(coreDependenciesProvider))
        val logDependenciesPublicProvider = LogDependencyComponent.logDependenciesPublicProvider

        dependencyComponents.add(
            CallerDependencyComponent.create(
                coreDependenciesProvider,
                logDependenciesPublicProvider,
                pushDependenciesPublicProvider
            )
        )
        // The caller provider is taken only after caller creation, which itself needed the log and
        // push providers, and it is then shared by appointments, call log and main.
        val callerDependenciesPublicProvider = CallerDependencyComponent.getCallerDependenciesPublicProvider()

        dependencyComponents.add(
            AppointmentsDependenciesComponent.create(
                callerDependenciesPublicProvider,
                coreDependenciesProvider,
                pushDependenciesPublicProvider
            )
        )
        val appointmentsDependenciesPublicProvider
                 = AppointmentsDependenciesComponent.appointmentsDependenciesPublicProvider

        dependencyComponents.add(
            CallLogDependencyComponent.create(
                coreDependenciesProvider,
                callerDependenciesPublicProvider
            )
        )

        dependencyComponents.add(
            ExpensesDependenciesComponent.create(
                coreDependenciesProvider
            )
        )

        // Main is created after app update, appointments and caller so it can receive all three
        // public providers.
        dependencyComponents.add(
            MainDependencyComponent.create(
                appUpdateDependenciesPublicProvider,
                appointmentsDependenciesPublicProvider,
                callerDependenciesPublicProvider,
                coreDependenciesProvider
            )
        )

        dependencyComponents.add(AccountsDependencyComponent.create(coreDependenciesProvider))

        dependencyComponents.add(
            AppDependenciesComponent.create(
                appUpdateDependenciesPublicProvider,
                coreDependenciesProvider,
                pushDependenciesPublicProvider,
                logDependenciesPublicProvider
            )
        )

        dependencyComponents.add(
            NotesDependenciesComponent.create(
                coreDependenciesProvider,
                pushDependenciesPublicProvider
            )
        )

        // The auth provider is fetched here rather than right after the auth create call, because
        // profile is the first module that needs it.
        val authDependenciesPublicProvider = AuthDependencyComponent.getAuthDependenciesPublicProvider()
        dependencyComponents.add(
            ProfileDependencyComponent.create(
                coreDependenciesProvider,
                authDependenciesPublicProvider,
                logDependenciesPublicProvider
            )
        )

        // Billing is the last component added and, like notes and appointments, also gets the push
        // provider.
        dependencyComponents.add(
            BillingDependencyComponent.create(
                coreDependenciesProvider,
                pushDependenciesPublicProvider
            )
        )
    }
}

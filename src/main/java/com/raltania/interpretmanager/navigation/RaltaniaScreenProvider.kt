/*
 * Maps each ScreenProvider request to a Cicerone Screen taken from a feature module's public
 * screen set, building a new Screen object on every call. Three methods take an appointmentId and
 * pass it through unchanged as a named argument; the rest take no arguments.
 */
package com.raltania.interpretmanager.navigation

import com.raltania.accounts.navigation.AccountsPublicScreen
import com.raltania.appointments.navigation.AppointmentsPublicScreen
import com.raltania.auth.navigation.AuthPublicScreen
import com.raltania.billing.navigation.SubscriptionPublicScreen
import com.raltania.caller.navigation.CallerPublicScreen
import com.raltania.calllog.navigation.CallLogPublicScreen
import com.raltania.core.navigation.ScreenProvider
import com.raltania.expenses.navigation.ExpensesPublicScreen
import com.raltania.main.navigation.MainPublicScreen
import com.raltania.notes.navigation.NotesPublicScreen
import com.raltania.profile.navigation.ProfilePublicScreen
import com.github.terrakok.cicerone.Screen

/**
 * Keeps no state, so one instance can serve every navigation request.
 */
class RaltaniaScreenProvider : ScreenProvider {
    override fun provideAccountsScreen(): Screen {
        return AccountsPublicScreen.AccountsScreen()
    }

    /**
     * appointmentId is passed as is; no range or existence check happens here.
     */
    override fun provideAppointmentDetailScreen(appointmentId: Long): Screen {
        return AppointmentsPublicScreen.AppointmentDetailScreen(appointmentId = appointmentId)
    }

    override fun provideAppointmentsListScreen(): Screen {
        return AppointmentsPublicScreen.AppointmentsListScreen()
    }

    override fun provideCallLogScreen(): Screen {
        return CallLogPublicScreen.CallLogScreen()
    }

    override fun provideSubscriptionScreen(): Screen {
        return SubscriptionPublicScreen.SubscriptionScreen()
    }

    /**
     * The expenses list comes from AppointmentExpensesListScreen, while the per-appointment view
     * below uses AppointmentExpensesScreen.
     */
    override fun provideExpensesListScreen(): Screen {
        return ExpensesPublicScreen.AppointmentExpensesListScreen()
    }

    override fun provideLoginScreen(): Screen {
        return AuthPublicScreen.LoginScreen()
    }

    override fun provideMainScreen(): Screen {
        return MainPublicScreen.MainScreen()
    }

    override fun provideNotesListScreen(): Screen {
        return NotesPublicScreen.AppointmentNotesListScreen()
    }

    /**
     * On-demand and quick-dials screens both come from the caller module's CallerPublicScreen.
     */
    override fun provideOnDemandScreen(): Screen {
        return CallerPublicScreen.OnDemandScreen()
    }

    override fun provideProfileScreen(): Screen {
        return ProfilePublicScreen.ProfileScreen()
    }

    override fun provideQuickDialsScreen(): Screen {
        return CallerPublicScreen.QuickDialsScreen()
    }

    override fun provideAppointmentExpensesScreen(appointmentId: Long): Screen {
        return ExpensesPublicScreen.AppointmentExpensesScreen(appointmentId = appointmentId)
    }

    /**
     * Same pattern as provideAppointmentExpensesScreen, with the id forwarded to the notes screen.
     */
    override fun provideAppointmentNotesScreen(appointmentId: Long): Screen {
        return NotesPublicScreen.AppointmentNotesScreen(appointmentId = appointmentId)
    }
}

/*
 * Abstracts how each app screen is built, so core code such as the error handler's login redirect
 * can navigate without knowing concrete screen classes.
 */
package com.raltania.core.navigation

import com.github.terrakok.cicerone.Screen

interface ScreenProvider {
    fun provideMainScreen(): Screen
    fun provideLoginScreen(): Screen
    fun provideAccountsScreen(): Screen
    fun provideSubscriptionScreen(): Screen
    fun provideAppointmentsListScreen(): Screen
    fun provideOnDemandScreen(): Screen
    fun provideExpensesListScreen(): Screen
    fun provideNotesListScreen(): Screen
    fun provideProfileScreen(): Screen
    fun provideCallLogScreen(): Screen
    fun provideQuickDialsScreen(): Screen
    /**
     * The id selects which appointment the detail, expenses and notes screens are built for.
     */
    fun provideAppointmentDetailScreen(appointmentId: Long): Screen
    fun provideAppointmentExpensesScreen(appointmentId: Long): Screen
    fun provideAppointmentNotesScreen(appointmentId: Long): Screen
}

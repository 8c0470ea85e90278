/*
 * A Cicerone screen whose destination is a dialog fragment it creates itself.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.github.terrakok.cicerone.Screen

interface DialogFragmentScreen : Screen {
    fun createDialogFragment(): DialogFragment
}

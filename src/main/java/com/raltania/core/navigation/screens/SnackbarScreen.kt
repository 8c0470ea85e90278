/*
 * Holds the data for a snackbar: its text, a duration that defaults to short, and an optional
 * action listener with its label.
 */
package com.raltania.core.navigation.screens

import android.view.View
import com.github.terrakok.cicerone.Screen
import com.google.android.material.snackbar.Snackbar

class SnackbarScreen(
    override val screenKey: String,
    val text: String,
    val duration: Int = Snackbar.LENGTH_SHORT,
    val actionListener: View.OnClickListener? = null,
    val actionText: String? = null
) : Screen

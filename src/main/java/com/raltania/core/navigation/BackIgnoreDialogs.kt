package com.raltania.core.navigation

import com.github.terrakok.cicerone.Command

/**
 * Custom command that performs a plain back step even when a dialog is on top; only
 * RaltaniaNavigator understands it.
 */
class BackIgnoreDialogs : Command

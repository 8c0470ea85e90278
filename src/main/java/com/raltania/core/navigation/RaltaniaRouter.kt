/*
 * Router adding a back command that steps back without dismissing a top dialog.
 */
package com.raltania.core.navigation

import com.github.terrakok.cicerone.Router

class RaltaniaRouter : Router() {
    fun exitIgnoreDialogs() {
        executeCommands(BackIgnoreDialogs())
    }
}

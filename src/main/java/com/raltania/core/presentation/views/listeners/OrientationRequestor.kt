/*
 * Declares two screen-orientation operations; implementations decide what each does.
 */
package com.raltania.core.presentation.views.listeners

interface OrientationRequestor {
    fun lockScreenOrientation()
    fun setupScreenOrientation()
}

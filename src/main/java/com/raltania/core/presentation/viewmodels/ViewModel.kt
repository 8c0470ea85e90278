/*
 * Defines what a screen's view model offers its host: a state stream, saving and restoring through
 * a Bundle, back handling and one-time setup.
 */
package com.raltania.core.presentation.viewmodels

import android.os.Bundle
import android.os.Parcelable

import io.reactivex.rxjava3.core.Observable

interface ViewModel<State : Parcelable> {

    val stateObservable: Observable<State>

    fun onRestoreInstanceState(savedInstanceState: Bundle?)

    fun onSaveInstanceState(outState: Bundle)

    fun onBackPressed()

    fun setup()
}

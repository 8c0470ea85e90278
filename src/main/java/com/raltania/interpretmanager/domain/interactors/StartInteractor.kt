/*
 * Declares the asynchronous start-up check that picks the first screen.
 */
package com.raltania.interpretmanager.domain.interactors

import com.raltania.interpretmanager.domain.dto.StartResult

import io.reactivex.rxjava3.core.Single

interface StartInteractor {
    fun checkUser(): Single<StartResult>
}

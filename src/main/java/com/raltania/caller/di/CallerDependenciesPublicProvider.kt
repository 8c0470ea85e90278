/*
 * Exposes only the dial and redial interactors to code outside the caller module.
 */
package com.raltania.caller.di

import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor

interface CallerDependenciesPublicProvider {
    val dialInteractor: DialInteractor
    val callRedialInteractor: CallRedialInteractor
}

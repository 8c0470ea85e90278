/*
 * Exposes only the push interactor and repository to code outside this module.
 */
package com.raltania.push.di

import com.raltania.push.data.repositories.PushRepository
import com.raltania.push.domain.interactors.PushInteractor

interface PushDependenciesPublicProvider {
    val pushInteractor: PushInteractor
    val pushRepository: PushRepository
}

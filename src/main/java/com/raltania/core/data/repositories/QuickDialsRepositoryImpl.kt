/*
 * Provides quick dials for client profiles only, while interpreters get nothing. loadQuickDials
 * decides the branch when it is subscribed. For clients it fetches on the IO scheduler and stores
 * the list on the main thread. getQuickDials never reads the network: it filters the stored list
 * against the membership current at call time.
 */
package com.raltania.core.data.repositories

import com.raltania.core.data.api.services.QuickDialsService
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.data.storages.QuickDialsStorage
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class QuickDialsRepositoryImpl(
    private val profileStorage: ProfileStorage,
    private val quickDialsService: QuickDialsService,
    private val quickDialsStorage: QuickDialsStorage,
): QuickDialsRepository {

    override fun loadQuickDials(): Completable {
        // Read lazily: the profile type is only known once the profile is saved after login
        return Single.fromCallable { profileStorage.profileType  }.flatMapCompletable {
            when (it) {
                // Completes without a request, so any quick dials already in storage stay as they
                // are.
                ProfileType.INTERPRETER -> Completable.complete()
                ProfileType.CLIENT -> quickDialsService.getQuickDials()
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSuccess { quickDialsStorage.quickDials = it }
                    .ignoreElement()
                else -> Completable.error(IllegalStateException("Incorrect profile type"))
            }
        }
    }

    override fun getQuickDials(): List<QuickDial> {
        return when (profileStorage.profileType) {
            ProfileType.INTERPRETER -> listOf()
            // The filter is applied on every call, so after a membership switch only that company
            // account's dials are returned, with no reload.
            ProfileType.CLIENT -> quickDialsStorage.quickDials.filter {
                it.companyAccountId == profileStorage.membership.companyAccountId }
        }
    }
}

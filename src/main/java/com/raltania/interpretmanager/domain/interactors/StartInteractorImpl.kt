/*
 * Chooses the first screen at start-up. A user without an authorized session, or whose profile
 * type is neither client nor interpreter, goes to login. For a client or interpreter, seven
 * repository loads run together, and the matching result is emitted once all of them finish. The
 * result also comes back when loads fail, so a load error does not reach the caller.
 */
package com.raltania.interpretmanager.domain.interactors

import com.raltania.appupdate.data.repositories.AppUpdateRepository
import com.raltania.core.data.repositories.BrandingRepository
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.data.session.SessionManager
import com.raltania.core.domain.isClient
import com.raltania.core.domain.isInterpreter
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.subscribeOnIO
import com.raltania.interpretmanager.domain.dto.StartResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class StartInteractorImpl(
    private val appUpdateRepository: AppUpdateRepository,
    private val brandingRepository: BrandingRepository,
    private val companyAccountRepository: CompanyAccountRepository,
    private val dictionariesRepository: DictionariesRepository,
    private val imageStoreInfoRepository: ImageStoreInfoRepository,
    private val membershipsRepository: MembershipsRepository,
    private val profileRepository: ProfileRepository,
    private val quickDialsRepository: QuickDialsRepository,
    private val sessionManager: SessionManager
) : StartInteractor {
    /**
     * Authorization is checked first, so profile type is read only for a signed-in session. Each
     * branch returns a Single, and only the client and interpreter branches do any loading.
     */
    override fun checkUser(): Single<StartResult> {
        return if (!sessionManager.isAuthorized) {
            Single.just(StartResult.LOGIN)
        } else if (profileRepository.profileType.isClient()) {
            getMainStartResultSingle(StartResult.CLIENT)
        } else if (profileRepository.profileType.isInterpreter()) {
            getMainStartResultSingle(StartResult.INTERPRETER)
        } else {
            Single.just(StartResult.LOGIN)
        }
    }

    /**
     * mergeArrayDelayError subscribes to all seven Completables and, if one fails, waits for the
     * others before reporting the error; andThen emits startResult only after every source
     * completes. Example: if memberships fail for a client, the other six still finish and
     * onErrorReturn maps the error to CLIENT.
     */
    private fun getMainStartResultSingle(startResult: StartResult): Single<StartResult> {
        return Completable.mergeArrayDelayError(
            appUpdateRepository.loadAppUpdateType(profileRepository.profileType).subscribeOnIO(),
            companyAccountRepository.loadPoliciesAndSettings().subscribeOnIO(),
            dictionariesRepository.loadDictionaries().subscribeOnIO(),
            membershipsRepository.loadMemberships().subscribeOnIO(),
            imageStoreInfoRepository.loadImageStoreInfoAndPlaceholders().subscribeOnIO(),
            quickDialsRepository.loadQuickDials().subscribeOnIO(),
            brandingRepository.loadBrandingSettings().subscribeOnIO()
        ).andThen(Single.just(startResult))
            .onErrorReturn {
                // A failed preload still opens the screen for the current profile type
                when (profileRepository.profileType) {
                    // The fallback reads profileType again at error time instead of reusing
                    // startResult.
                    ProfileType.CLIENT -> StartResult.CLIENT
                    ProfileType.INTERPRETER -> StartResult.INTERPRETER
                }
            }
    }
}

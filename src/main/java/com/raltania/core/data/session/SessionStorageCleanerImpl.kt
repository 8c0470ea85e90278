/*
 * Signs out locally by clearing every session-bound store and cached images, then the session
 * itself, in one fixed sequence.
 */
package com.raltania.core.data.session

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.storages.CallerStorage
import com.raltania.core.data.storages.CompanyAccountStorage
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.data.storages.ImageStoreInfoStorage
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.data.storages.QuickDialsStorage

class SessionStorageCleanerImpl(
    private val callerStorage: CallerStorage,
    private val companyAccountStorage: CompanyAccountStorage,
    private val dictionariesStorage: DictionariesStorage,
    private val imageProvider: ImageProvider,
    private val imageStoreInfoStorage: ImageStoreInfoStorage,
    private val membershipsStorage: MembershipsStorage,
    private val profileStorage: ProfileStorage,
    private val quickDialsStorage: QuickDialsStorage,
    private val sessionManager: SessionManager
) : SessionStorageCleaner {
    override fun clear() {
        // Stores are cleared in turn with no catching, so an exception from any of them stops the
        // rest and leaves the session in place.
        callerStorage.clear()
        companyAccountStorage.clear()
        dictionariesStorage.clear()
        imageProvider.clear()
        imageStoreInfoStorage.clear()
        membershipsStorage.clear()
        profileStorage.clear()
        quickDialsStorage.clear()
        // Runs last so listeners notified of sign-out find the other stores already empty.
        sessionManager.clear()
    }
}

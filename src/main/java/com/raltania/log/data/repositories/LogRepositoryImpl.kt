/*
 * Forwards log operations: file tasks go to LogFileRepository, network calls to LogService, and
 * session changes set or clear the AppCenter user id. postLog() sends the whole current log file
 * as text through the same path as postLog(message).
 */
package com.raltania.log.data.repositories

import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ProfileType
import com.raltania.log.data.api.services.LogService
import com.raltania.log.domain.dto.ClientError
import com.microsoft.appcenter.AppCenter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File

class LogRepositoryImpl(
    private val logFileRepository: LogFileRepository,
    private val logService: LogService,
    private val profileStorage: ProfileStorage
) :
    LogRepository, LogService {

    override fun onAuthorized(profileType: ProfileType) {
        AppCenter.setUserId(profileStorage.profile.email)
    }

    override fun onUnauthorized() {
        AppCenter.setUserId(null)
    }

    /**
     * getAllLog runs when this method is called, not on subscription, so the file is read on the
     * caller's thread and a read failure throws here rather than reaching the Single.
     */
    override fun postLog(): Single<Long> = postLog(logFileRepository.getAllLog())

    override fun getLogs(): Single<File> = logFileRepository.getLogFiles()

    override fun clearLogs(): Completable = logFileRepository.clear()

    override fun postError(clientError: ClientError): Completable =
        logService.postError(clientError)

    override fun postLog(message: String): Single<Long> = logService.postLog(message)
}

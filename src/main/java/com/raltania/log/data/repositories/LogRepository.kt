/*
 * Declares the log repository contract: the log service's upload calls and session callbacks, plus
 * posting the saved log, exporting archives and clearing them.
 */
package com.raltania.log.data.repositories

import com.raltania.core.data.session.SessionListener
import com.raltania.log.data.api.services.LogService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File

interface LogRepository : LogService, SessionListener {
    /**
     * Post saved log in file to server
     */
    fun postLog(): Single<Long>

    fun getLogs(): Single<File>

    fun clearLogs(): Completable
}

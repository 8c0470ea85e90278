/*
 * Implements PushRepository by scheduling WorkManager requests and running the network calls
 * behind them, and forwards every PushStorage member to the injected storage through Kotlin
 * delegation. Registration first obtains a player id from OneSignalService, then registers it with
 * PushService together with the app's device id, and only then stores it. The start…Work methods
 * only enqueue requests. The Completable methods are cold and do nothing until subscribed.
 */
package com.raltania.push.data.repositories

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.rx.observeOnMain
import com.raltania.push.data.api.services.OneSignalService
import com.raltania.push.data.api.services.PushService
import com.raltania.push.data.storages.PushStorage
import com.raltania.push.data.workers.DeviceIsOnlineWorker
import com.raltania.push.data.workers.PushRegistrationWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

internal class PushRepositoryImpl(
    private val context: Context,
    private val oneSignalService: OneSignalService,
    private val pushService: PushService,
    private val appStorage: AppStorage,
    pushStorage: PushStorage
) : PushRepository, PushStorage by pushStorage {

    override fun startPushRegistrationWork(oneSignalAppId: String, pushToken: String, userAccountId: Long) {
        // The worker receives these arguments only through this Data, keyed by
        // PushRegistrationWorker's constants.
        val workerInputData = Data.Builder()
            .putString(PushRegistrationWorker.KEY_APP_ID, oneSignalAppId)
            .putString(PushRegistrationWorker.KEY_PUSH_TOKEN, pushToken)
            .putLong(PushRegistrationWorker.KEY_USER_ACCOUNT_ID, userAccountId)
            .build()
        val workerConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Linear backoff from WorkManager's 10 s minimum makes a retrying worker wait 10 s, then
        // 20 s, then 30 s, each attempt also waiting for a connected network.
        val pushRegistrationWorkRequest = OneTimeWorkRequest.Builder(PushRegistrationWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .setConstraints(workerConstraints)
            .setInputData(workerInputData)
            .build()
        // Plain enqueue rather than unique work, so every call schedules an additional request.
        WorkManager.getInstance(context).enqueue(pushRegistrationWorkRequest)
    }

    /**
     * andThen re-emits playerId past the Completable backend call, so it is stored only after both
     * requests succeed. Any error skips setOneSignalPlayerId and reaches the subscriber. The store
     * runs after observeOnMain, on that scheduler.
     */
    override fun registerDevice(appId: String, pushToken: String, userAccountId: Long): Completable =
        oneSignalService.registerDevice(appId, pushToken, userAccountId)
            .flatMap { playerId ->
                pushService.registerDeviceToPushes(appStorage.deviceId, playerId)
                    .andThen(Single.just(playerId))
            }
            .observeOnMain()
            .doOnSuccess(::setOneSignalPlayerId)
            .ignoreElement()

    /**
     * Only a network constraint is set here, so any retries use WorkManager's default backoff.
     */
    override fun startDeviceIsOnlineWork() {
        val workerConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val deviceIsOnlineWorkRequest = OneTimeWorkRequest.Builder(DeviceIsOnlineWorker::class.java)
            .setConstraints(workerConstraints)
            .build()
        WorkManager.getInstance(context).enqueue(deviceIsOnlineWorkRequest)
    }

    /**
     * Delegates directly to PushService, with no scheduling or storage side effects.
     */
    override fun postDeviceIsOnline(): Completable =
        pushService.postDeviceIsOnline()

}

/*
 * WorkManager task that registers the device for push with an app id, push token and user account
 * id taken from its input data. It maps completion to success and any error to retry so
 * WorkManager schedules it again.
 */
package com.raltania.push.data.workers

import android.content.Context

import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.push.data.repositories.PushRepository
import com.raltania.push.di.PushDependencyComponent

import io.reactivex.rxjava3.core.Single

class PushRegistrationWorker(
    appContext: Context, workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    private val pushRepository: PushRepository =
        PushDependencyComponent.pushDependenciesPublicProvider.pushRepository

    override fun createWork(): Single<Result> {
        // Whoever enqueues this work must supply both strings, since getString gives null for an
        // absent key.
        val appId: String = inputData.getString(KEY_APP_ID) as String
        val pushToken: String = inputData.getString(KEY_PUSH_TOKEN) as String
        // A missing account id reads as 0.
        val userAccountId: Long = inputData.getLong(KEY_USER_ACCOUNT_ID, 0L)
        return pushRepository.registerDevice(appId, pushToken, userAccountId)
            .andThen(Single.just(Result.success()))
            .onErrorReturnItem(Result.retry())
            .subscribeOnIO()
            .observeOnMain()
    }

    /**
     * Public so the code building the input Data uses the same keys.
     */
    companion object {
        const val KEY_APP_ID = "app_id"
        const val KEY_PUSH_TOKEN = "push_token"
        const val KEY_USER_ACCOUNT_ID = "user_account_id"
    }
}

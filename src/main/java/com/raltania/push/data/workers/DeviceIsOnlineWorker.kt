/*
 * WorkManager task that reports the device as online through PushRepository, mapping completion to
 * success and any error to retry so WorkManager schedules it again.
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

class DeviceIsOnlineWorker(
    appContext: Context, workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    /**
     * Read from a static provider when the worker is constructed, so that provider must be set
     * before WorkManager creates this worker.
     */
    private val pushRepository: PushRepository =
        PushDependencyComponent.pushDependenciesPublicProvider.pushRepository

    override fun createWork(): Single<Result> {
        val single = pushRepository.postDeviceIsOnline()
            .andThen(Single.just(Result.success()))
            .onErrorReturnItem(Result.retry())
        return single.subscribeOnIO().observeOnMain()
    }
}

/*
 * Push repository contract that also exposes PushStorage. It pairs work-enqueueing start…Work
 * methods with Completable methods that perform the matching network calls.
 */
package com.raltania.push.data.repositories

import com.raltania.push.data.storages.PushStorage
import io.reactivex.rxjava3.core.Completable

interface PushRepository : PushStorage {

    fun startPushRegistrationWork(oneSignalAppId: String, pushToken: String, userAccountId: Long)

    fun registerDevice(appId: String, pushToken: String, userAccountId: Long): Completable

    fun startDeviceIsOnlineWork()

    fun postDeviceIsOnline(): Completable
}

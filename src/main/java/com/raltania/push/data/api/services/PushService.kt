/*
 * Push backend operations that take raw ids instead of request bodies.
 */
package com.raltania.push.data.api.services

import io.reactivex.rxjava3.core.Completable

interface PushService {

    fun registerDeviceToPushes(deviceId: String, playerId: String): Completable

    fun postDeviceIsOnline(): Completable
}

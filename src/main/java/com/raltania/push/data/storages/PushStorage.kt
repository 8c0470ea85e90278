/*
 * Contract to read, store and clear a push token and OneSignal player id.
 */
package com.raltania.push.data.storages

interface PushStorage {
    fun getPushToken(): String?
    fun setPushToken(pushToken: String)
    fun clearPushToken()

    fun getOneSignalPlayerId(): String?
    fun setOneSignalPlayerId(playerId: String)
    fun clearOneSignalPlayerId()
}

/*
 * Implements PushStorage on a private SharedPreferences file, handing every read and write to
 * PreferencesStorage with one fixed key per value. Clearing writes null for the key through
 * putStringNullable, and getters return null when nothing is stored.
 */
package com.raltania.push.data.storages

import android.content.Context
import android.content.SharedPreferences

import com.raltania.core.data.storages.PreferencesStorage

class PushStorageImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) : PushStorage {

    /**
     * Opened lazily, so the file is only opened on the first read or write.
     */
    private val pushSharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(PUSH_PREFS_KEY, Context.MODE_PRIVATE)
    }

    override fun getPushToken(): String? {
        return preferencesStorage.getStringNullable(pushSharedPreferences, PUSH_TOKEN_KEY)
    }

    override fun setPushToken(pushToken: String) {
        preferencesStorage.putString(pushSharedPreferences, PUSH_TOKEN_KEY, pushToken)
    }

    override fun clearPushToken() {
        preferencesStorage.putStringNullable(pushSharedPreferences, PUSH_TOKEN_KEY, null)
    }

    override fun getOneSignalPlayerId(): String? {
        return preferencesStorage.getStringNullable(pushSharedPreferences, ONE_SIGNAL_PLAYER_ID)
    }

    override fun setOneSignalPlayerId(playerId: String) {
        preferencesStorage.putString(pushSharedPreferences, ONE_SIGNAL_PLAYER_ID, playerId)
    }

    override fun clearOneSignalPlayerId() {
        preferencesStorage.putStringNullable(pushSharedPreferences, ONE_SIGNAL_PLAYER_ID, null)
    }

    /**
     * Both values share one file under these names; renaming a key leaves values already saved
     * under the old name unread.
     */
    private companion object {
        const val PUSH_PREFS_KEY = "push_prefs"
        const val PUSH_TOKEN_KEY = "push_token"
        const val ONE_SIGNAL_PLAYER_ID = "one_signal_player_id"
    }
}

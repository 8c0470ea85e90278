/*
 * Persists app-level settings in a private shared-preferences file named by APP_PREFS_KEY, and
 * sends every read and write through PreferencesStorage.
 */
package com.raltania.core.data.storages

import android.content.Context

import com.raltania.core.R

import java.util.UUID

class AppStorageImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) : AppStorage {

    private val appSharedPreferences by lazy {
        context.getSharedPreferences(APP_PREFS_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Generated lazily: when no id is stored, a random UUID is created and saved, so every later
     * read returns that same value.
     */
    override val deviceId: String
        get() = preferencesStorage.getStringNullable(appSharedPreferences, DEVICE_ID_KEY)
            ?: UUID.randomUUID().toString()
                .also { preferencesStorage.putString(appSharedPreferences, DEVICE_ID_KEY, it) }

    /**
     * Falls back to the default_endpoint string resource until a value has been written.
     */
    override var endpoint: String
        get() = preferencesStorage.getString(
            appSharedPreferences, ENDPOINT_KEY,
            context.getString(R.string.default_endpoint)
        )
        set(value) {
            preferencesStorage.putString(appSharedPreferences, ENDPOINT_KEY, value)
        }

    companion object {
        private const val APP_PREFS_KEY = "app_prefs"

        private const val DEVICE_ID_KEY = "device_id"
        private const val ENDPOINT_KEY = "endpoint"
    }
}

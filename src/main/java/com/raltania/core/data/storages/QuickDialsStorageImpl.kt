/*
 * Persists the quick-dial list as a JSON array in its own private preferences file, using the list
 * methods of PreferencesStorage. Reading with nothing stored yields an empty list.
 */
package com.raltania.core.data.storages

import android.content.Context
import com.raltania.core.domain.dto.QuickDial
import com.google.gson.reflect.TypeToken

class QuickDialsStorageImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) : QuickDialsStorage {

    private val quickDialsPreferences by lazy {
        context.getSharedPreferences(QUICK_DIALS_PREFS_KEY, Context.MODE_PRIVATE)
    }

    override var quickDials: List<QuickDial>
        get() {
            // The anonymous TypeToken subclass keeps List<QuickDial> available at runtime, so Gson
            // decodes each element as a QuickDial.
            val type = object : TypeToken<List<QuickDial>>() {}.type
            return preferencesStorage.getList(
                quickDialsPreferences,
                type,
                QUICK_DIALS_KEY
            )
        }
        set(value) {
            preferencesStorage.putList(quickDialsPreferences, QUICK_DIALS_KEY, value)
        }

    override fun clear() {
        // Empties only this file, so the next read returns an empty list and profile data is
        // untouched.
        quickDialsPreferences.edit().clear().apply()
    }

    private companion object {
        const val QUICK_DIALS_KEY = "quick_dials"
        const val QUICK_DIALS_PREFS_KEY = "quick_dials_prefs"
    }
}

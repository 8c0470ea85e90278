/*
 * Stores the membership list as one entry in its own private SharedPreferences file, encoding it
 * through PreferencesStorage with a Gson TypeToken for the element type.
 */
package com.raltania.core.data.storages

import android.content.Context
import android.content.SharedPreferences
import com.raltania.core.domain.dto.Membership
import com.google.gson.reflect.TypeToken

class MembershipsStorageImpl constructor(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) :
    MembershipsStorage {
    /**
     * Opened lazily on first use; this file holds only the memberships entry, so clear affects
     * nothing else.
     */
    private val membershipsPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            MEMBERSHIPS_PREFS_KEY, Context.MODE_PRIVATE
        )
    }

    override fun getMemberships(): List<Membership> {
        return preferencesStorage.getList(
            membershipsPreferences,
            object : TypeToken<List<Membership>>() {}.type,
            MEMBERSHIPS_KEY
        )
    }

    override fun setMemberships(memberships: List<Membership>) {
        preferencesStorage.putList(
            membershipsPreferences,
            MEMBERSHIPS_KEY,
            memberships
        )
    }

    override fun clear() {
        // apply updates the in-memory preferences immediately and writes them to disk
        // asynchronously.
        membershipsPreferences.edit().clear().apply()
    }

    private companion object {
        const val MEMBERSHIPS_PREFS_KEY = "memberships_prefs"

        const val MEMBERSHIPS_KEY = "memberships"
    }
}

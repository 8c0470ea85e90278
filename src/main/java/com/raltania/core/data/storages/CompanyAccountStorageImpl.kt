/*
 * Persists company account settings in its own private SharedPreferences file and hands the
 * encoding to PreferencesStorage. Currency and distance settings are single objects that may be
 * absent. Language and service type policies are whole lists whose element type is passed as a
 * Gson TypeToken. Each getter reads the key its matching setter writes, and clear wipes the whole
 * file.
 */
package com.raltania.core.data.storages

import android.content.Context
import android.content.SharedPreferences
import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguagePolicy
import com.google.gson.reflect.TypeToken

class CompanyAccountStorageImpl constructor(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) :
    CompanyAccountStorage {
    /**
     * Opened lazily, so no preferences file is touched until the first get, set or clear call;
     * MODE_PRIVATE restricts the file to this app.
     */
    private val companyAccountPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            COMPANY_ACCOUNT_PREFS_KEY, Context.MODE_PRIVATE
        )
    }

    /**
     * The nullable return type leaves room for no stored value, so callers must handle null.
     */
    override fun getCurrencySettings(): CurrencySettings? {
        return preferencesStorage.getSerializableNullable(
            companyAccountPreferences,
            CURRENCY_SETTINGS_KEY,
            CurrencySettings::class
        )
    }

    override fun setCurrencySettings(currencySettings: CurrencySettings) {
        preferencesStorage.putSerializable(
            companyAccountPreferences,
            CURRENCY_SETTINGS_KEY,
            currencySettings
        )
    }

    override fun getDistanceSettings(): DistanceSettings? {
        return preferencesStorage.getSerializableNullable(
            companyAccountPreferences,
            DISTANCE_SETTINGS_KEY,
            DistanceSettings::class
        )
    }

    override fun setDistanceSettings(distanceSettings: DistanceSettings) {
        preferencesStorage.putSerializable(
            companyAccountPreferences,
            DISTANCE_SETTINGS_KEY,
            distanceSettings
        )
    }

    override fun getLanguagePolicies(): List<LanguagePolicy> {
        // The anonymous TypeToken subclass keeps the full List<LanguagePolicy> type at runtime,
        // which Java's type erasure would otherwise drop before Gson deserialises the elements.
        return preferencesStorage.getList(
            companyAccountPreferences,
            object : TypeToken<List<LanguagePolicy>>() {}.type,
            LANGUAGE_POLICIES_KEY
        )
    }

    override fun setLanguagePolicies(languagePolicies: List<LanguagePolicy>) {
        preferencesStorage.putList(companyAccountPreferences, LANGUAGE_POLICIES_KEY, languagePolicies)
    }

    override fun getServiceTypePolicies(): List<CompanyPolicy> {
        return preferencesStorage.getList(
            companyAccountPreferences,
            object : TypeToken<List<CompanyPolicy>>() {}.type,
            SERVICE_TYPE_POLICIES_KEY
        )
    }

    override fun setServiceTypePolicies(companyPolicies: List<CompanyPolicy>) {
        preferencesStorage.putList(companyAccountPreferences, SERVICE_TYPE_POLICIES_KEY, companyPolicies)
    }

    override fun clear() {
        // Removes every key in this file only; apply updates memory at once and writes to disk in
        // the background.
        companyAccountPreferences.edit().clear().apply()
    }

    private companion object {
        const val COMPANY_ACCOUNT_PREFS_KEY = "company_account_prefs"

        const val CURRENCY_SETTINGS_KEY = "currency_settings"

        const val DISTANCE_SETTINGS_KEY = "distance_settings"

        const val LANGUAGE_POLICIES_KEY = "language_policies"

        const val SERVICE_TYPE_POLICIES_KEY = "service_type_policies"
    }
}

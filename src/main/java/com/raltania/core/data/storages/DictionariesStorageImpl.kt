/*
 * Implements DictionariesStorage on a private SharedPreferences file, storing each dictionary as
 * one list entry through PreferencesStorage. Every setter hands its whole list to
 * PreferencesStorage under that dictionary's key. Each getter passes a Gson TypeToken so the list
 * elements come back as their concrete type.
 */
package com.raltania.core.data.storages

import android.content.Context
import android.content.SharedPreferences
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.google.gson.reflect.TypeToken

class DictionariesStorageImpl constructor(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) :
    DictionariesStorage {
    /**
     * Lazy, so the file is only opened on first use; every method shares it, so clear empties all
     * three dictionaries together.
     */
    private val dictionariesPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            DICTIONARIES_PREFS_KEY, Context.MODE_PRIVATE
        )
    }

    override fun getExpenseCategories(): List<ExpenseCategory> {
        return preferencesStorage.getList(
            dictionariesPreferences,
            object : TypeToken<List<ExpenseCategory>>() {}.type,
            EXPENSE_CATEGORIES_KEY
        )
    }

    override fun setExpenseCategories(expenseCategories: List<ExpenseCategory>) {
        preferencesStorage.putList(
            dictionariesPreferences,
            EXPENSE_CATEGORIES_KEY,
            expenseCategories
        )
    }

    override fun getLanguages(): List<Language> {
        return preferencesStorage.getList(
            dictionariesPreferences, object : TypeToken<List<Language>>() {}.type, LANGUAGES_KEY
        )
    }

    override fun setLanguages(languages: List<Language>) {
        preferencesStorage.putList(dictionariesPreferences, LANGUAGES_KEY, languages)
    }

    override fun getServiceTypes(): List<ServiceType> {
        return preferencesStorage.getList(
            dictionariesPreferences,
            object : TypeToken<List<ServiceType>>() {}.type,
            SERVICE_TYPES_KEY
        )
    }

    override fun setServiceTypes(serviceTypes: List<ServiceType>) {
        preferencesStorage.putList(dictionariesPreferences, SERVICE_TYPES_KEY, serviceTypes)
    }

    override fun clear() {
        // apply commits asynchronously, but a read right after clear already sees the emptied
        // in-memory state.
        dictionariesPreferences.edit().clear().apply()
    }

    private companion object {
        /**
         * These key names are the on-disk contract; renaming one makes data stored earlier
         * unreadable through these methods.
         */
        const val DICTIONARIES_PREFS_KEY = "dictionaries"

        const val EXPENSE_CATEGORIES_KEY = "expense_categories"

        const val LANGUAGES_KEY = "languages"

        const val SERVICE_TYPES_KEY = "service_types"
    }
}

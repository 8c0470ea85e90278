/*
 * Declares typed read and write operations over a SharedPreferences instance passed into each
 * call, so one storage object can serve several preference files. Plain values map directly onto
 * the platform store, while Serializable objects and lists are read and written by key through an
 * encoding left to the implementation. The nullable variants let callers tell an absent key from a
 * stored value.
 */
package com.raltania.core.data.storages

import android.content.SharedPreferences
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.KClass

interface PreferencesStorage {
    fun getStringNullable(sharedPreferences: SharedPreferences, key: String): String?

    fun putStringNullable(sharedPreferences: SharedPreferences, key: String, value: String?)

    fun putString(
        sharedPreferences: SharedPreferences,
        key: String,
        value: String
    )

    fun getString(sharedPreferences: SharedPreferences, key: String, defaultValue: String): String

    fun getBoolean(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean

    fun putBoolean(sharedPreferences: SharedPreferences, key: String, value: Boolean)

    fun getLong(sharedPreferences: SharedPreferences, key: String, defaultValue: Long): Long

    fun putLong(sharedPreferences: SharedPreferences, key: String, value: Long)

    /**
     * Returns null for an absent key instead of a default, so a stored value is never confused
     * with a missing one.
     */
    fun getLongNullable(sharedPreferences: SharedPreferences, key: String): Long?

    fun putLongNullable(sharedPreferences: SharedPreferences, key: String, value: Long?)

    /**
     * Callers expect the value to be present; how absence is reported is up to the implementation.
     */
    fun <T : Serializable> getSerializable(
        sharedPreferences: SharedPreferences,
        key: String,
        kClass: KClass<T>
    ): T

    fun <T : Serializable> getSerializableNullable(
        sharedPreferences: SharedPreferences,
        key: String,
        kClass: KClass<T>
    ): T?

    fun <T : Serializable> putSerializable(
        sharedPreferences: SharedPreferences,
        key: String,
        value: T
    )

    fun <T : Serializable> putSerializableNullable(
        sharedPreferences: SharedPreferences,
        key: String,
        value: T?
    )

    /**
     * Takes a full reflective Type rather than a KClass, because the list's element type is erased
     * at runtime and a class object cannot express it.
     */
    fun <T : Serializable> getList(
        sharedPreferences: SharedPreferences,
        type: Type,
        key: String
    ): List<T>

    fun <T : Serializable> putList(
        sharedPreferences: SharedPreferences,
        key: String,
        value: List<T>
    )
}

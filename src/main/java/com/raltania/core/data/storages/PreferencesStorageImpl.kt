/*
 * Implements PreferencesStorage by passing primitives straight to SharedPreferences and encoding
 * Serializable objects and lists as JSON strings with the injected Gson. The object and list
 * methods are built on the string methods. putSerializable writes through putString,
 * getSerializableNullable and getList read through getStringNullable, and getSerializable wraps
 * the nullable read. Every write commits with apply(), which updates the in-memory preferences at
 * once and writes to disk in the background.
 */
package com.raltania.core.data.storages

import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.reflect.KClass

class PreferencesStorageImpl(private val gson: Gson) : PreferencesStorage {

    override fun getStringNullable(sharedPreferences: SharedPreferences, key: String) =
        sharedPreferences.getString(key, null)

    /**
     * A null value removes the key, since Editor.putString treats null the same as remove.
     */
    override fun putStringNullable(sharedPreferences: SharedPreferences, key: String, value: String?) =
        sharedPreferences.edit().putString(key, value).apply()

    override fun putString(
        sharedPreferences: SharedPreferences,
        key: String,
        value: String
    ) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    override fun getString(
        sharedPreferences: SharedPreferences,
        key: String,
        defaultValue: String
    ): String {
        val value = sharedPreferences.getString(key, defaultValue)
        // The platform getString is typed nullable, and this check turns a null into
        // IllegalArgumentException so the non-null return type holds. An absent key yields
        // defaultValue.
        requireNotNull(value)
        return value
    }

    override fun getBoolean(sharedPreferences: SharedPreferences, key: String, defaultValue: Boolean) =
        sharedPreferences.getBoolean(key, defaultValue)

    override fun putBoolean(sharedPreferences: SharedPreferences, key: String, value: Boolean) =
        sharedPreferences.edit().putBoolean(key, value).apply()

    override fun getLong(sharedPreferences: SharedPreferences, key: String, defaultValue: Long) =
        sharedPreferences.getLong(key, defaultValue)

    override fun putLong(sharedPreferences: SharedPreferences, key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    override fun getLongNullable(sharedPreferences: SharedPreferences, key: String): Long? {
        // Presence is decided by contains, so the 0L default is only there because getLong
        // requires one.
        return if (sharedPreferences.contains(key)) getLong(sharedPreferences, key, 0L) else null
    }

    override fun putLongNullable(sharedPreferences: SharedPreferences, key: String, value: Long?) {
        if (value != null) {
            sharedPreferences.edit().putLong(key, value).apply()
        } else if (sharedPreferences.contains(key)) {
            sharedPreferences.edit().remove(key).apply()
        }
    }

    override fun <T : Serializable> getSerializable(
        sharedPreferences: SharedPreferences,
        key: String,
        kClass: KClass<T>
    ): T {
        // Throws IllegalStateException naming the class when the key is missing or its JSON
        // decodes to null, for example the stored text null.
        return getSerializableNullable(sharedPreferences, key, kClass)
            ?: throw IllegalStateException("${kClass.simpleName} should be set")
    }

    override fun <T : Serializable> getSerializableNullable(
        sharedPreferences: SharedPreferences,
        key: String,
        kClass: KClass<T>
    ): T? {
        return getStringNullable(sharedPreferences, key)?.let { gson.fromJson(it, kClass.java) }
    }

    override fun <T : Serializable> putSerializable(
        sharedPreferences: SharedPreferences,
        key: String,
        value: T
    ) = putString(sharedPreferences, key, gson.toJson(value))

    override fun <T : Serializable> putSerializableNullable(
        sharedPreferences: SharedPreferences,
        key: String,
        value: T?
    ) = putStringNullable(sharedPreferences, key, value?.let { gson.toJson(it) })

    override fun <T : Serializable> getList(
        sharedPreferences: SharedPreferences,
        type: Type,
        key: String
    ): List<T> {
        // The cast is unchecked, so type must describe a List of T. A missing key or JSON null
        // gives an empty list.
        return getStringNullable(sharedPreferences, key)?.let { gson.fromJson(it, type) as List<T>? }
            ?: emptyList()
    }

    /**
     * Copies the list into an ArrayList because ArrayList implements Serializable, which the bound
     * on putSerializable requires. Gson stores it as a JSON array.
     */
    override fun <T : Serializable> putList(
        sharedPreferences: SharedPreferences,
        key: String,
        value: List<T>
    ) = putSerializable(sharedPreferences, key, ArrayList(value))
}

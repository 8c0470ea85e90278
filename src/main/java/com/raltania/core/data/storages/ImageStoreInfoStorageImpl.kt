/*
 * Backs ImageStoreInfoStorage with one private SharedPreferences file holding two list entries,
 * file-type info and image placeholders, both encoded through PreferencesStorage. Reads pass a
 * Gson TypeToken carrying the element type, and writes hand the whole list over under its key.
 */
package com.raltania.core.data.storages

import android.content.Context
import android.content.SharedPreferences
import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.ImagePlaceholder
import com.google.gson.reflect.TypeToken

class ImageStoreInfoStorageImpl constructor(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage
) :
    ImageStoreInfoStorage {
    /**
     * Created on first access and reused afterwards, so constructing this class does no disk work.
     */
    private val imageStoreInfoPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(IMAGE_STORE_INFO_PREFS_KEY, Context.MODE_PRIVATE)
    }

    override fun getImageStoreInfo(): List<FileStorageFileTypeInfo> {
        // The anonymous TypeToken subclass keeps List<FileStorageFileTypeInfo> past type erasure,
        // so the elements are deserialised as that class.
        return preferencesStorage.getList(
            imageStoreInfoPreferences,
            object : TypeToken<List<FileStorageFileTypeInfo>>() {}.type,
            IMAGE_STORE_INFO_KEY
        )
    }

    override fun setImageStoreInfo(fileTypeInfo: List<FileStorageFileTypeInfo>) {
        preferencesStorage.putList(imageStoreInfoPreferences, IMAGE_STORE_INFO_KEY, fileTypeInfo)
    }

    override fun getImagePlaceholders(): List<ImagePlaceholder> {
        return preferencesStorage.getList(
            imageStoreInfoPreferences,
            object : TypeToken<List<ImagePlaceholder>>() {}.type,
            IMAGE_PLACEHOLDERS_KEY
        )
    }

    override fun setImagePlaceholders(imagePlaceholders: List<ImagePlaceholder>) {
        preferencesStorage.putList(
            imageStoreInfoPreferences,
            IMAGE_PLACEHOLDERS_KEY,
            imagePlaceholders
        )
    }

    override fun clear() {
        // Empties both entries at once; apply writes to disk in the background.
        imageStoreInfoPreferences.edit().clear().apply()
    }

    private companion object {
        const val IMAGE_STORE_INFO_PREFS_KEY = "image_store_info_prefs"

        const val IMAGE_STORE_INFO_KEY = "image_store_info"

        const val IMAGE_PLACEHOLDERS_KEY = "image_placeholders"
    }
}

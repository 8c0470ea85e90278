/*
 * Contract for caching image store file-type information and image placeholders, each read and
 * replaced as a whole list, plus clear.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.FileStorageFileTypeInfo
import com.raltania.core.domain.dto.ImagePlaceholder

interface ImageStoreInfoStorage {
    fun getImageStoreInfo(): List<FileStorageFileTypeInfo>
    fun setImageStoreInfo(fileTypeInfo: List<FileStorageFileTypeInfo>)

    fun getImagePlaceholders(): List<ImagePlaceholder>
    fun setImagePlaceholders(imagePlaceholders: List<ImagePlaceholder>)

    fun clear()
}

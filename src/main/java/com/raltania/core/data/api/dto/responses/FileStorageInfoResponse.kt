/*
 * Response carrying a list of file-type storage entities, null when absent.
 */
package com.raltania.core.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.FileStorageFileTypeInfoEntity

class FileStorageInfoResponse {
    val fileTypeInfo: List<FileStorageFileTypeInfoEntity>? = null
}

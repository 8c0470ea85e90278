/*
 * Describes a stored file type: its base URL, URL pattern, extension, type code and list of sizes.
 */
package com.raltania.core.data.api.dto.entities

class FileStorageFileTypeInfoEntity {
    var baseUrl: String? = null
        private set
    var extension: String? = null
        private set
    var fileStorageFileType: Int? = null
        private set
    var sizes: List<Int>? = null
        private set
    var urlPattern: String? = null
        private set
}

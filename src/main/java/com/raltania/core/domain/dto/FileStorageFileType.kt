/*
 * Lists the kinds of stored file, each with a numeric id, and maps an id back to its constant with
 * a linear search over all values.
 */
package com.raltania.core.domain.dto

enum class FileStorageFileType(private val id: Int) {
    PROFILE_IMAGE(1),
    ATTACHMENT(2),
    NONE(-1);

    fun getId(): Int = id
    companion object {
        fun byId(id: Int): FileStorageFileType {
            for (fileStorageFileType in values())
                if (fileStorageFileType.getId() == id)
                    return fileStorageFileType
            // Any id with no match, such as 7, gives NONE instead of throwing.
            return NONE
        }
    }
}

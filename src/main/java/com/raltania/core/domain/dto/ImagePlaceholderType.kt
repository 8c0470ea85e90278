/*
 * Lists the image placeholder kinds with numeric ids and maps an id back to its constant by
 * scanning every value.
 */
package com.raltania.core.domain.dto

enum class ImagePlaceholderType(private val id: Int) {
    SIGN_IN_LOGO(1),
    MAIN_LOGO(3),
    FAV_ICON(4),
    EMAIL_LOGO(5),
    NONE(-1);

    fun getId(): Int = id
    companion object {
        fun byId(id: Int): ImagePlaceholderType {
            for (placeholderType in values())
                if (placeholderType.getId() == id)
                    return placeholderType
            // The ids skip 2, so byId(2), like any other unknown id, gives NONE.
            return NONE
        }
    }
}

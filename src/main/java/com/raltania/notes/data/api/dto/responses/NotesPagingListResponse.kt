/*
 * Paged notes response that also carries an account id as a String; mapNotesResponse substitutes a
 * resource string when it is null.
 */
package com.raltania.notes.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.NoteEntity
import com.raltania.core.data.api.dto.responses.PagingListResponse

class NotesPagingListResponse : PagingListResponse<NoteEntity>() {
    val accountUniqueId: String? = null
}

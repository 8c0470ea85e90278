/*
 * Server reply holding the new-notes total, which may be null.
 */
package com.raltania.main.data.api.dto.responses

class NewNotesCountResponse {
    var totalNewNotes: Int? = null
        private set
}

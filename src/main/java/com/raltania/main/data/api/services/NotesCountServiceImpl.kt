/*
 * Unwraps the API response into an Int and uses 0 when the total is null; request errors still
 * pass through the Single.
 */
package com.raltania.main.data.api.services

import io.reactivex.rxjava3.core.Single

class NotesCountServiceImpl constructor(
    private val notesCountApiService: NotesCountApiService
) : NotesCountService {

    override fun getNewNotesCount(): Single<Int> =
        notesCountApiService.getNewNotesCount().map { it?.totalNewNotes ?: 0 }
}

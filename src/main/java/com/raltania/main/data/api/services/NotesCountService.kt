/*
 * Abstraction that yields the new-notes count as a plain integer.
 */
package com.raltania.main.data.api.services

import io.reactivex.rxjava3.core.Single

interface NotesCountService {

    fun getNewNotesCount(): Single<Int>
}

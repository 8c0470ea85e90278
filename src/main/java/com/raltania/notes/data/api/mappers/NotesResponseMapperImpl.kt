/*
 * Turns notes API paging responses into domain objects. Appointment responses go to
 * coreResponseMapper.mapPagingList with mapAppointmentNotes as the item mapper. That mapper drops
 * null or incomplete rows, formats each date and maps each row's lastNotes through mapNotes. Plain
 * notes responses use the same paging mapper with mapNotes, then are wrapped in a NotesResult. A
 * null item list in either path falls to throwParsingException.
 */
package com.raltania.notes.data.api.mappers

import com.raltania.core.data.api.dto.entities.NoteEntity
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.Note
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.notes.R
import com.raltania.notes.data.api.dto.entities.AppointmentNoteEntity
import com.raltania.notes.data.api.dto.responses.NotesPagingListResponse
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.NotesResult

/**
 * The resource provider is used only for the account id fallback in mapNotesResponse.
 */
internal class NotesResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val dateDurationFormatter: DateDurationFormatter,
    private val resourceProvider: ResourceProvider
) : NotesResponseMapper {

    /**
     * Item mapping is delegated by function reference, so all row filtering happens in
     * mapAppointmentNotes.
     */
    override fun mapAppointmentNotesResponse(
        appointmentNotesResponse: PagingListResponse<AppointmentNoteEntity>?
    ): PagingList<AppointmentNote> =
        coreResponseMapper.mapPagingList(appointmentNotesResponse, ::mapAppointmentNotes)

    // >> Mappers-------------------------------------------------------------------------------------------------------
    private fun mapAppointmentNotes(
        appointmentNoteEntitiesList: List<AppointmentNoteEntity>?
    ): List<AppointmentNote> = appointmentNoteEntitiesList
        ?.filterNotNull()
        ?.filter { appointmentNoteEntity -> isAppointmentNoteEntityValid(appointmentNoteEntity) }
        ?.map { appointmentNoteEntity ->
            val appointmentDate = requireNotNull(appointmentNoteEntity.appointmentDate)
            // These requireNotNull calls cannot fail, because isAppointmentNoteEntityValid already
            // rejected null ids and dates. The calls only narrow the types.
            val appointmentId = requireNotNull(appointmentNoteEntity.appointmentId)
            val accountUniqueId = requireNotNull(appointmentNoteEntity.accountUniqueId)
            // appointmentStateId is known non-null here, but its value is passed on unchecked.
            val appointmentStatus = AppointmentStatus.getAppointmentStatus(appointmentNoteEntity.appointmentStateId)
            val appointmentDateFormatted = dateDurationFormatter.formatDateDefault(appointmentDate)
            // The filter already rejected entities with this name null or empty.
            val interpreterCompanyName = requireNotNullOrNotEmpty(appointmentNoteEntity.interpreterCompanyName)
            // lastNotes is not checked by the filter, so a null list here reaches the
            // throwParsingException fallback in mapNotes.
            val lastNotes = mapNotes(appointmentNoteEntity.lastNotes)
            AppointmentNote(
                id = appointmentId,
                accountUniqueId = accountUniqueId,
                appointmentStatus = appointmentStatus,
                startDate = appointmentDate,
                startDateText = appointmentDateFormatted,
                interpreterCompanyName = interpreterCompanyName,
                notes = lastNotes
            )
        } ?: throwParsingException(List::class)

    /**
     * Example: for rows [null, complete row, row with empty interpreterCompanyName], the null is
     * removed by filterNotNull and the third fails here, so one AppointmentNote results.
     */
    private fun isAppointmentNoteEntityValid(appointmentNoteEntity: AppointmentNoteEntity): Boolean =
        appointmentNoteEntity.accountUniqueId != null
                && appointmentNoteEntity.appointmentId != null
                && appointmentNoteEntity.appointmentDate != null
                && appointmentNoteEntity.appointmentStateId != null
                && !appointmentNoteEntity.interpreterCompanyName.isNullOrEmpty()

    /**
     * A null list ends in throwParsingException, while an empty list maps to an empty list. Each
     * note is checked and mapped by coreResponseMapper.
     */
    private fun mapNotes(
        noteEntitiesList: List<NoteEntity?>?
    ): List<Note> = noteEntitiesList
        ?.filterNotNull()
        ?.filter { noteEntity -> coreResponseMapper.isNoteEntityValid(noteEntity) }
        ?.map { noteEntity -> coreResponseMapper.mapNote(noteEntity) }
        ?: throwParsingException(List::class)

    /**
     * The suppression covers the generic cast below, whose type argument cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun mapNotesResponse(notesResponse: NotesPagingListResponse?): NotesResult {
        // Casting to the nullable-item type lets ::mapNotes fit as the item mapper. A null
        // response fails at this cast, and afterwards notesResponse is smart-cast to non-null.
        val pagingList = coreResponseMapper.mapPagingList(notesResponse as PagingListResponse<NoteEntity?>, ::mapNotes)
        // A null accountUniqueId is replaced by the R.string.notes text from the resource
        // provider.
        return NotesResult(
            accountUniqueId = notesResponse.accountUniqueId ?: resourceProvider.getString(R.string.notes),
            pagingList = pagingList
        )
    }
}

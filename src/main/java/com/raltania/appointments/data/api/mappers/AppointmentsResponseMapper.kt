/*
 * Contract for turning API response entities into domain objects: a paged appointment list, and
 * appointment details resolved against supplied language and service type lists.
 */
package com.raltania.appointments.data.api.mappers

import com.raltania.appointments.data.api.dto.entities.AppointmentEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentInfoEntity
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType

internal interface AppointmentsResponseMapper {
    fun mapAppointmentsResponse(appointmentsResponse: PagingListResponse<AppointmentEntity>): PagingList<Appointment>

    /**
     * Accepts a nullable entity yet returns a non-null AppointmentInfo.
     */
    fun mapAppointmentInfo(
        appointmentInfoEntity: AppointmentInfoEntity?,
        languages: List<Language>,
        serviceTypes: List<ServiceType>
    ): AppointmentInfo
}

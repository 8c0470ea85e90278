/*
 * Filter and paging payload for listing appointments; the request mapper serializes it to JSON,
 * and filter lists that are left out default to null.
 */
package com.raltania.appointments.data.api.dto.requests

internal class AppointmentsRequest(
    private val actionsRequired: List<Int?>? = null,
    private val appointmentStates: List<Int?>? = null,
    private val appointmentInterpreterStatuses: List<Int?>? = null,
    private val translationTypes: List<Int?>? = null,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val sortDirection: Int,
)

/*
 * Names a required signer by full name and account id, either of which may be null.
 */
package com.raltania.appointments.domain.dto

import java.io.Serializable

class AppointmentSignatureRequired(
    val fullName: String?,
    val userAccountId: Long?
) : Serializable

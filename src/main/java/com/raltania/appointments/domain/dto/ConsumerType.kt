/*
 * Describes a consumer type by name, code and personal flag, with two known codes kept as
 * constants.
 */
package com.raltania.appointments.domain.dto

import java.io.Serializable

class ConsumerType(
    val isPersonal: Boolean,
    val name: String,
    val code: String
) : Serializable {

    companion object {

        const val CLAIMANT_CODE: String = "Claimant"
        const val MINOR_CODE: String = "Minor"

    }
}

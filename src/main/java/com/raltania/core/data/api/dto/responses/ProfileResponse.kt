/*
 * Response with a user's account data: names, email, phones, image key, memberships, and a client
 * profile and an interpreter profile, either of which may be null. Every field may be null when
 * the payload omits it.
 */
package com.raltania.core.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.ClientProfileEntity
import com.raltania.core.data.api.dto.entities.InterpreterProfileEntity
import com.raltania.core.data.api.dto.entities.MembershipEntity

class ProfileResponse {
    val clientProfile: ClientProfileEntity? = null
    val email: String? = null
    val firstName: String? = null
    val imageKey: String? = null
    val interpreterProfile: InterpreterProfileEntity? = null
    val lastName: String? = null
    val memberships: List<MembershipEntity>? = null
    val phoneHome: String? = null
    val phoneMobile: String? = null
    val userAccountId: Long? = null
}

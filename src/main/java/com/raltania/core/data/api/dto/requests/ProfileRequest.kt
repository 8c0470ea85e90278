/*
 * Request body for saving a profile: first and last name, image and phone numbers, plus client or
 * interpreter profile data, both of which may be null.
 */
package com.raltania.core.data.api.dto.requests

import com.raltania.core.data.api.dto.entities.ClientProfileEntity
import com.raltania.core.data.api.dto.entities.InterpreterProfileEntity

class ProfileRequest(private val clientProfile: ClientProfileEntity?,
                     private val interpreterProfile: InterpreterProfileEntity?,
                     private val firstName: String,
                     private val lastName: String,
                     private val image: String,
                     private val phoneHome: String?,
                     private val phoneMobile: String?)

/*
 * Login outcome holding tokens, branding and client or interpreter profile results.
 */
package com.raltania.auth.data.api.dto.results

import com.raltania.core.data.api.dto.results.ProfileResult
import com.raltania.core.domain.dto.BrandingInfo
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.ProfileType

class LoginResult(
    val brandingInfo: BrandingInfo?,
    val clientProfileResult: ProfileResult<ClientProfile>?,
    val interpreterProfileResult: ProfileResult<InterpreterProfile>?,
    val refreshToken: String,
    val token: String
) {
    val profileType: ProfileType
        get() = if (clientProfileResult != null) {
            ProfileType.CLIENT
        } else {
            ProfileType.INTERPRETER
        }
}

/*
 * Login reply with profile, tokens and branding; private setters keep them read-only outside, and
 * each stays null until filled.
 */
package com.raltania.auth.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.BrandingEntity
import com.raltania.core.data.api.dto.responses.ProfileResponse

class LoginResponse {
    var profile: ProfileResponse? = null
        private set
    var token: String? = null
        private set
    var refreshToken: String? = null
        private set
    var branding: BrandingEntity? = null
        private set
}

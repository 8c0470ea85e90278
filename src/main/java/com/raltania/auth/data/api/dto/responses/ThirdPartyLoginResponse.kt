/*
 * Third-party login reply holding only profile and branding, no tokens, both null until filled.
 */
package com.raltania.auth.data.api.dto.responses

import com.raltania.core.data.api.dto.entities.BrandingEntity
import com.raltania.core.data.api.dto.responses.ProfileResponse

class ThirdPartyLoginResponse {
    var profile: ProfileResponse? = null
        private set
    var branding: BrandingEntity? = null
        private set
}

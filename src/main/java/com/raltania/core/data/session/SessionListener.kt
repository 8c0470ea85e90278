/*
 * Callbacks a session manager uses to report sign-in and sign-out state.
 */
package com.raltania.core.data.session

import com.raltania.core.domain.dto.ProfileType

interface SessionListener {
    fun onAuthorized(profileType: ProfileType)
    fun onUnauthorized()
}

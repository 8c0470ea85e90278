/*
 * Pairs a profile of one Profile subtype with memberships; out T is covariant.
 */
package com.raltania.core.data.api.dto.results

import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile

class ProfileResult<out T : Profile>(val profile: T,
                                        val memberships: List<Membership>)

/*
 * Branding data for a company; every property is nullable and has a private setter, so outside
 * code can read it but not assign it.
 */
package com.raltania.core.data.api.dto.entities

class BrandingEntity {
    var companyName: String? = null
        private set
    var isBrandingEnabled: Boolean? = null
        private set
    var sharedDomain: String? = null
        private set
    var skinId: Int? = null
        private set
    var skinName: String? = null
        private set
    var subdomain: String? = null
        private set
}

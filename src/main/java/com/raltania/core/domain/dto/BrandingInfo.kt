/*
 * Holds branding settings and builds branded addresses from a subdomain and a shared domain.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class BrandingInfo(
    val brandingEnabled: Boolean,
    val companyAccountId: Long?,
    val skinId: Int,
    val sharedDomain: String?,
    val subDomain: String?
) : Serializable {

    companion object {
        /**
         * Branding is off, with no account and no domains, and the skin id is 1.
         */
        fun createDisabled(): BrandingInfo {
            return BrandingInfo(
                false,
                null,
                1,
                null,
                null
            )
        }
    }

    fun getFullUrl(url: String, https: Boolean): String? =
        if (sharedDomain != null && subDomain != null) {
            val prefix = if (https) "https" else "http"
            "$prefix://$subDomain.$sharedDomain/$url"
        } else {
            null
        }

}

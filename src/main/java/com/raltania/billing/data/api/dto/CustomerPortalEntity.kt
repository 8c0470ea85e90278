/*
 * Raw portal response; the mapper rejects it when the url is null.
 */
package com.raltania.billing.data.api.dto

class CustomerPortalEntity {
    val url: String? = null
}

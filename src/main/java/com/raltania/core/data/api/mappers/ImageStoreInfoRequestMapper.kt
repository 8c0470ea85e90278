/*
 * Declares how image placeholder request options become a single String request body.
 */
package com.raltania.core.data.api.mappers

interface ImageStoreInfoRequestMapper {
    fun mapImagePlaceholdersRequest(doNotReturnDefault: Boolean, companyAccountId: Long?): String
}

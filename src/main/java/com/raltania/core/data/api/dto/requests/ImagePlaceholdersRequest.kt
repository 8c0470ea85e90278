/*
 * Request body for image placeholders, optionally limited to one company account.
 */
package com.raltania.core.data.api.dto.requests

class ImagePlaceholdersRequest(private val doNotReturnDefault: Boolean,
                               private val companyAccountId: Long?)

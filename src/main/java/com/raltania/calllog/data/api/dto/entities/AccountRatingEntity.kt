/*
 * Holds a call's two nullable rating values as read from the API.
 */
package com.raltania.calllog.data.api.dto.entities

internal class AccountRatingEntity {
    val callQuality: Double? = null
    val peerRate: Double? = null
}

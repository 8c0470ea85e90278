/*
 * Two rating values, Serializable so CallData can parcel it whole.
 */
package com.raltania.calllog.domain.dto

import java.io.Serializable

data class AccountRating(
    val callQuality: Double,
    val peerRate: Double
) : Serializable

/*
 * Serializable value type for a place: address text, city, optional country id, display name and
 * two coordinate pairs.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

data class Location(
    val addressLine1: String,
    val addressLine2: String,
    val city: String,
    val countryId: Int?,
    val displayName: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val obfuscatedLatitude: Double,
    val obfuscatedLongitude: Double,
    val streetAddress: String
) : Serializable

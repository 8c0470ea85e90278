/*
 * API location fields, each of them nullable.
 */
package com.raltania.core.data.api.dto.entities

/**
 * There is no constructor and every val starts as null, so Kotlin code cannot set these fields and
 * they stay null unless filled by reflection.
 */
class LocationEntity {
    val addressLine1: String? = null
    val addressLine2: String? = null
    val city: String? = null
    val countryId: Int? = null
    val displayName: String? = null
    val latitude: Double? = null
    val longitude: Double? = null
    val name: String? = null
    val obfuscatedLatitude: Double? = null
    val obfuscatedLongitude: Double? = null
    val streetAddress: String? = null
}

/*
 * Supplies the country list and the country picked from the device locale.
 */
package com.raltania.caller.data.repositories

import com.raltania.caller.domain.dto.Country

interface CountriesRepository {

    fun getCountries(): List<Country>

    fun getSelectedCountry(): Country

    fun getSelectedCountryCode(): String
}

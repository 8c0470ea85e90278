/*
 * Builds the country list once, at construction, from every region libphonenumber supports. Each
 * country carries its dialing code, flag emoji and display name, and the list is sorted by name.
 * The selected country follows the injected locale's country. It falls back to the US region when
 * no country matches.
 */
package com.raltania.caller.data.repositories

import com.raltania.caller.domain.dto.Country

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.Locale

class CountriesRepositoryImpl(
    private val locale: Locale,
    private val phoneNumberUtil: PhoneNumberUtil
) : CountriesRepository {

    private companion object {
        const val DEFAULT_REGION_CODE = "US"
    }

    //region Fields
    private val countries = phoneNumberUtil.supportedRegions.map {
        Country(
            id = it,
            code = phoneNumberUtil.getCountryCodeForRegion(it),
            flag = getCountryFlagCode(it),
            name = getCountryName(it)
        )
    }.sortedBy {
        it.name
    }
    //endregion

    //region CountriesRepository

    override fun getCountries(): List<Country> {
        return countries
    }

    override fun getSelectedCountry(): Country {
        return countries.find {
            it.id == locale.country
        } ?: countries.first {
            it.id == DEFAULT_REGION_CODE
        }
    }

    override fun getSelectedCountryCode(): String {
        // For example, a selected region with calling code 44 yields "+44".
        return "+${getSelectedCountry().code}"
    }

    // Maps each region letter to its regional indicator symbol to build the flag emoji
    private fun getCountryFlagCode(region: String): String {
        // Example: 'U' is 0x55, so 0x55 - 0x41 = 20 and the symbol is 0x1F1E6 + 20 = 0x1F1FA.
        val firstLetter = Character.codePointAt(region, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(region, 1) - 0x41 + 0x1F1E6
        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    private fun getCountryName(region: String): String {
        // Names use the default display locale rather than the injected one, so the sort order
        // follows that language too.
        return Locale("", region).displayName
    }

    //endregion
}

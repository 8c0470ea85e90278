/*
 * Checks a phone-number formatter and a countries repository that share one libphonenumber
 * PhoneNumberUtil, created from the Robolectric application context. The formatter cases fix the
 * expected output for formatting, region lookup, possibility checks and character stripping. The
 * repository case fixes which country a given Locale selects.
 */
package com.raltania.caller.presentation.formatters

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.raltania.caller.data.repositories.CountriesRepositoryImpl
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PhoneNumberFormatterImplTest {

    private val phoneNumberUtil = PhoneNumberUtil.createInstance(ApplicationProvider.getApplicationContext<Context>())
    private val formatter = PhoneNumberFormatterImpl(phoneNumberUtil)

    @Test
    fun formatsAsTypedWithoutCarryingDigitsOver() {
        // The mixed spacing in the input is regrouped into the standard layout, and an empty input
        // gives an empty string rather than an error.
        assertEquals("+1 650-253-0000", formatter.formatPhoneNumber("+1650 253-0000"))
        assertEquals("+44 20 7946 0000", formatter.formatPhoneNumber("+442079460000"))
        assertEquals("", formatter.formatPhoneNumber(""))
    }

    @Test
    fun regionPossibilityAndTrimming() {
        assertEquals("GB", formatter.getRegionCode("+44 20 7946 0000"))
        // Without a leading plus and country code no region is found, so the result is null rather
        // than a default region.
        assertNull(formatter.getRegionCode("650 253 0000"))
        assertTrue(formatter.isPossibleNumber("+44 20 7946 0000"))
        assertFalse(formatter.isPossibleNumber("+1 65"))
        assertEquals("+16502530000", formatter.getDigits("+1 650-253-0000"))
        // getDigits keeps the plus sign, while trimPhoneNumber also drops the plus, star and hash.
        assertEquals("1650", formatter.trimPhoneNumber("+*#1650"))
    }

    @Test
    fun selectedCountryFollowsTheLocaleAndFallsBackToUs() {
        val germany = CountriesRepositoryImpl(Locale.GERMANY, phoneNumberUtil)
        assertEquals("+49", germany.getSelectedCountryCode())
        assertEquals("\uD83C\uDDE9\uD83C\uDDEA", germany.getSelectedCountry().flag)
        // An unknown country such as ZZ gives the US entry, not null or an exception.
        assertEquals("US", CountriesRepositoryImpl(Locale("xx", "ZZ"), phoneNumberUtil).getSelectedCountry().id)
    }
}

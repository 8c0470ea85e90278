/*
 * Holds the dial-pad state for an ongoing call: the country list, the selected country and the
 * number being typed. The interactor supplies the starting values when the view model is built.
 * Key presses, deletes and country picks all pass through updatePhoneNumber, which formats the
 * text when asked, decides whether the call button is enabled and picks the selected country again
 * from the number's region. A call click dials only the number's digits and leaves the screen once
 * the dial completes.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.domain.dto.Country
import com.raltania.caller.domain.interactors.CallDialPadInteractor
import com.raltania.caller.presentation.formatters.PhoneNumberFormatter
import com.raltania.caller.presentation.states.CallDialPadState
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.kotlin.subscribeBy

class CallDialPadViewModelImpl(
    private val callDialPadInteractor: CallDialPadInteractor,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    callId: Long
) :
    BaseViewModel<CallDialPadState>(
        CallDialPadState(
            callId = callId,
            countries = callDialPadInteractor.getCountries(),
            selectedCountry = callDialPadInteractor.getSelectedCountry(),
            phoneNumber = callDialPadInteractor.getSelectedCountryCode()
        )
    ), CallDialPadViewModel {

    /**
     * Nothing happens unless the formatter calls the number possible. The call button is disabled
     * when the subscription starts and enabled again on success or error, because doOnTerminate
     * runs in both cases. The subscription is disposed when the view model is cleared.
     */
    override fun onCallClicked() {
        val phoneNumber = state.phoneNumber
        if (phoneNumberFormatter.isPossibleNumber(phoneNumber)) {
            callDialPadInteractor.dial(
                callId = state.callId,
                phoneNumber = phoneNumberFormatter.getDigits(state.phoneNumber)
            )
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateCallButtonEnabled(callButtonEnabled = false) }
                .doOnTerminate { updateCallButtonEnabled(callButtonEnabled = true) }
                .subscribeBy(
                    onError = this::handleError,
                    onComplete = { router.exit() }
                ).disposeOnCleared()
        }
    }

    private fun updateCallButtonEnabled(callButtonEnabled: Boolean) {
        val s = state
        state = s.copy(callButtonEnabled = callButtonEnabled)
    }

    override fun onCountrySelected(country: Country) {
        // The old code is read before the selected country changes. If the trimmed number is
        // "1555" and a country with code 1 is listed, that "1" is stripped, so picking a country
        // with code 44 builds "+44555" before formatting.
        val code = getCountryCodeFromPhoneNumber(state.phoneNumber)
        updateCountrySelected(country)
        var strippedNumber = phoneNumberFormatter.trimPhoneNumber(state.phoneNumber)
        // If no listed code is a prefix, the whole trimmed number is kept and the new code goes in
        // front of it.
        strippedNumber = code?.let { strippedNumber.removePrefix(code.toString()) } ?: strippedNumber
        updatePhoneNumber("+${country.code}$strippedNumber", true)
    }

    /**
     * The first country in list order whose code is a prefix of the trimmed number wins, so with
     * codes 3 and 38 the order decides which one matches "380…".
     */
    private fun getCountryCodeFromPhoneNumber(phoneNumber: String): Int? {
        return state.countries.firstOrNull {
            phoneNumberFormatter.trimPhoneNumber(phoneNumber).startsWith(prefix = it.code.toString(), ignoreCase = true)
        }?.code
    }

    private fun updateCountrySelected(country: Country) {
        val selectedCountry = state.selectedCountry
        if (selectedCountry == country) return
        state = state.copy(selectedCountry = country)
    }

    /**
     * Returns early when the resulting text is unchanged, so the button flag and the country are
     * not recomputed. A region the formatter detects and finds in the list replaces the selected
     * country, even one the user just picked; otherwise the selection stays.
     */
    private fun updatePhoneNumber(_phoneNumber: String, format: Boolean) {
        val phoneNumber = if (format) {
            phoneNumberFormatter.formatPhoneNumber(_phoneNumber)
        } else {
            _phoneNumber
        }
        if (state.phoneNumber == phoneNumber) return
        val callButtonEnabled = phoneNumberFormatter.isPossibleNumber(phoneNumber)
        val country = phoneNumberFormatter
            .getRegionCode(phoneNumber)
            ?.let(this::getCountryByRegion)
            ?: state.selectedCountry
        state = state.copy(
            callButtonEnabled = callButtonEnabled,
            selectedCountry = country,
            phoneNumber = phoneNumber
        )
    }

    private fun getCountryByRegion(region: String): Country? {
        return state.countries.firstOrNull { it.id == region }
    }

    override fun onDialPadKeyClicked(key: String) {
        // An empty number gets a leading "+" unless the key is "+" itself: pressing "7" gives
        // "+7", and pressing "+" gives "+".
        updatePhoneNumber(
            if (state.phoneNumber.isEmpty() && key != "+") {
                "+${state.phoneNumber}$key"
            } else {
                "${state.phoneNumber}$key"
            }, true
        )
    }

    override fun onDeleteClicked() {
        // Drops the last character without formatting again, so the stored text keeps the old
        // layout minus one character, which may be a separator and not a digit.
        if (state.phoneNumber.isNotEmpty()) {
            val s = state.phoneNumber.substring(0, state.phoneNumber.length - 1)
            updatePhoneNumber(s, false)
        }

    }

    /**
     * Clears the number without formatting, and the next key press adds the leading "+" again.
     */
    override fun onDeleteLongClicked() {
        updatePhoneNumber("", false)
    }
}

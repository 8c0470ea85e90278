/*
 * Checks the call-form validation of DialInteractorImpl, which returns one error message, for the
 * first rule that fails, or null when the form passes. The account repository is a reflection
 * proxy offering two languages and one service type, and the other collaborators are proxies with
 * no answers at all.
 */
package com.raltania.caller.domain.interactors

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.raltania.caller.R
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.navigation.RaltaniaRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DialInteractorImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val english = Language(1, "en", true, "English", "English", "English", "English")
    private val spanish = Language(2, "es", true, "Spanish", "Spanish", "Spanish", "Español")
    private val french = Language(3, "fr", true, "French", "French", "French", "Français")
    private val medical = ServiceType(1, "med", "Medical")

    /** Answers the account's allowed languages and service types; the other collaborators are not reached here. */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    /**
     * The three bare proxies take their interface types from the constructor's parameters.
     */
    private val dialInteractor = DialInteractorImpl(
        answering(), answering(), answering(),
        answering<CompanyAccountRepository>("getLanguages" to listOf(english, spanish), "getServiceTypes" to listOf(medical)),
        ResourceProviderImpl(context), RaltaniaRouter()
    )

    private fun errors(from: Language?, to: Language?, service: ServiceType?, type: CommunicationType?) =
        dialInteractor.getCallFormValidationErrors(from, to, service, type)

    @Test
    fun formIsCheckedInOrderAgainstTheAccountPolicies() {
        assertEquals(context.getString(R.string.language_is_required), errors(english, null, null, null))
        assertEquals(context.getString(R.string.service_type_is_required), errors(english, spanish, null, null))
        // Identical languages are reported before the missing communication type, which shows the
        // order the rules run in.
        assertEquals(context.getString(R.string.interpretation_language_should_differ_from_original), errors(english, english, medical, null))
        assertEquals(context.getString(R.string.communication_type_is_required), errors(english, spanish, medical, null))
        // French is not in the account's language list, so it is refused once every field is
        // filled.
        assertEquals(context.getString(R.string.selected_language_is_restricted_for_your_account), errors(english, french, medical, CommunicationType.VIDEO))
        // A service type with id 2 is outside the account's list.
        assertEquals(context.getString(R.string.selected_service_type_is_restricted_for_your_account), errors(english, spanish, ServiceType(2, "leg", "Legal"), CommunicationType.AUDIO))
        assertNull(errors(english, spanish, medical, CommunicationType.AUDIO))
    }
}

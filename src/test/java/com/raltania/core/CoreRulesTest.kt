/*
 * Checks core rules of the data and domain layers: how response mappers treat incomplete entities,
 * how a list request is serialized, how the text and custom-form validators report failures, how
 * custom form values come out of Gson, and how a non-JSON error body is mapped. Each test builds
 * the real implementations directly. Robolectric supplies the context behind ResourceProviderImpl
 * for string lookups. Failures are checked through the exception types the mappers and validators
 * throw.
 */
package com.raltania.core

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.raltania.core.data.api.dto.entities.CustomFormEntity
import com.raltania.core.data.api.dto.entities.GenderEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import com.raltania.core.data.api.dto.responses.CurrencySettingsResponse
import com.raltania.core.data.api.mappers.CompanyAccountResponseMapperImpl
import com.raltania.core.data.api.mappers.CoreRequestMapperImpl
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.ErrorNetworkMapper
import com.raltania.core.data.errors.ParseException
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.FieldType
import com.raltania.core.domain.dto.custom.ListSingleCustomField
import com.raltania.core.domain.dto.custom.RadioButtonCustomField
import com.raltania.core.domain.errors.BusinessLogicError
import com.raltania.core.domain.errors.CustomFormValidationError
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.domain.mappers.NumberMapperImpl
import com.raltania.core.domain.validators.CustomFormValidatorImpl
import com.raltania.core.domain.validators.TextValidatorImpl
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.raltania.core.presentation.views.listeners.TextType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response
import org.robolectric.RobolectricTestRunner
import java.text.DecimalFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val resourceProvider = ResourceProviderImpl(context)
    private val responseMapper = CoreResponseMapperImpl(DateDurationFormatterImpl(context, Locale.US))

    @Test
    fun responseMapperDropsIncompleteEntitiesAndRejectsMissingRequiredValues() {
        val serviceTypes = responseMapper.mapServiceTypes(
            listOf(ServiceTypeEntity(1, "MED", "Medical"), ServiceTypeEntity(2, "", "Legal"), ServiceTypeEntity(null, "X", "X"))
        )
        // Only the entity with both an id and a non-empty code survives: entity 2 has an empty
        // code and the third has a null id.
        assertEquals(listOf(1L), serviceTypes.map { it.id })
        // A null list maps to an empty list, not to null.
        assertEquals(emptyList<Any>(), responseMapper.mapServiceTypes(null))
        // A gender without a name maps to null instead of a gender with no name.
        assertNull(responseMapper.mapGender(GenderEntity(1, null)))
        assertEquals("Female", responseMapper.mapGender(GenderEntity(2, "Female"))?.name)

        val companyMapper = CompanyAccountResponseMapperImpl(responseMapper)
        val currency = Gson().fromJson("""{"id":1,"code":"USD","symbol":"$"}""", CurrencySettingsResponse::class.java)
        assertEquals("$", companyMapper.mapCurrencySettings(currency).symbol)
        val noSymbol = Gson().fromJson("""{"id":1,"code":"USD","symbol":""}""", CurrencySettingsResponse::class.java)
        // An empty symbol is rejected just like a missing response: both throw ParseException.
        assertThrows(ParseException::class.java) { companyMapper.mapCurrencySettings(noSymbol) }
        assertThrows(ParseException::class.java) { companyMapper.mapCurrencySettings(null) }
    }

    @Test
    fun listRequestCarriesPageIndexAndSize() {
        // The exact string is compared, so both the field names and their order are fixed.
        assertEquals("""{"pageIndex":2,"pageSize":20}""", CoreRequestMapperImpl(Gson()).mapListRequest(2, 20))
    }

    @Test
    fun textValidatorReportsEveryFailingField() {
        // Locale.US and this DecimalFormat back the number checks, such as the AMOUNT check below.
        val validator = TextValidatorImpl(NumberMapperImpl(DecimalFormat("#,##0.00")), resourceProvider, Locale.US)
        // Valid input returns normally, and an empty NOTE is accepted.
        validator.validateTextFields(mapOf(TextType.EMAIL to "user@example.com", TextType.PASSWORD to "longenough", TextType.NOTE to ""))

        val error = assertThrows(TextValidationError::class.java) {
            validator.validateTextFields(
                mapOf(TextType.EMAIL to "not an e-mail", TextType.PASSWORD to "short", TextType.AMOUNT to "x12", TextType.FIRST_NAME to "Ann")
            )
        }
        // All three bad fields come back in one error rather than stopping at the first;
        // FIRST_NAME "Ann" passes and is absent.
        assertEquals(setOf(TextType.EMAIL, TextType.PASSWORD, TextType.AMOUNT), error.errorsMap.keys)
    }

    @Test
    fun customFormValidatorChecksOnlyRequiredFields() {
        val validator = CustomFormValidatorImpl(resourceProvider)
        val emptyText = EditTextCustomField(1, null, "Reason", readonly = false, required = true, value = "", fieldType = FieldType.EDIT_TEXT_SINGLE_LINE)
        // A non-required list field with no value must not produce an error.
        val optionalList = ListSingleCustomField(2, null, "Room", false, false, null, emptyList())
        val error = assertThrows(CustomFormValidationError::class.java) {
            validator.validateCustomForm(CustomForm(null, emptyMap(), listOf(emptyText, optionalList)))
        }
        // Only field 1 is reported, because field 2 is not required.
        assertEquals(listOf(1L), error.errorsList.map { it?.fieldId })
    }

    @Test
    fun customFormKeepsTheChosenOptionOfListAndRadioFields() {
        // Gson reads every JSON number of an untyped value as a Double.
        val form = Gson().fromJson(
            """{"fieldPolicyId":1,"fields":[
                {"fieldId":5,"fieldTypeId":5,"label":"Room","value":2,"options":[{"id":1,"name":"A"},{"id":2,"name":"B"}]},
                {"fieldId":4,"fieldTypeId":4,"label":"Shift","value":1,"options":[{"id":1,"name":"Day"},{"id":2,"name":"Night"}]}]}""",
            CustomFormEntity::class.java
        )
        // The Double values are turned into Long ids, and fieldTypeId 5 and 4 give a single-choice
        // list field and a radio field at positions 0 and 1.
        val fields = responseMapper.mapCustomForm(form)!!.fields
        assertEquals(2L, (fields[0] as ListSingleCustomField).value)
        assertEquals(1L, (fields[1] as RadioButtonCustomField).value)
    }

    @Test
    fun anErrorPageThatIsNotJsonGivesTheDefaultMessage() {
        // A 500 response whose body is HTML cannot be read as the JSON error format.
        val page = HttpException(Response.error<Any>(500, "<html><body>Server Error</body></html>".toResponseBody()))
        val error = ErrorNetworkMapper(Gson(), resourceProvider).mapError(page) as BusinessLogicError
        // The message falls back to the default error string instead of exposing the raw body.
        assertEquals(context.getString(R.string.error_message_default), error.errorMessage)
    }
}

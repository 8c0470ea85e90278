/*
 * Builds a paged call-log JSON response, deserializes it with Gson and the app's DateDeserializer,
 * and runs it through CallLogResponseMapperImpl. One call template is filled three times: a
 * connected call, a failed call, and a call whose isFailed key is removed. The assertions fix
 * which calls survive mapping, their status, the language pair text, and which timestamp feeds
 * timeConnectedText.
 */
package com.raltania.calllog

import androidx.test.core.app.ApplicationProvider
import com.raltania.calllog.data.api.dto.entities.CallEntity
import com.raltania.calllog.data.api.mappers.CallLogResponseMapperImpl
import com.raltania.calllog.domain.dto.CallLogStatus
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.DateDeserializer
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CallLogResponseMapperImplTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val formatter = DateDurationFormatterImpl(context, Locale.US)

    @Test
    fun incompleteCallsAreDroppedAndTheConnectedTimeIsShownWhenThereIsOne() {
        // String.format fills three holes: %d is the id, %b is the isFailed flag, and %s is extra
        // trailing JSON, either a timeConnected field or nothing.
        val call = """{"id":%d,"accountUniqueId":77,"communicationType":2,"duration":"PT1M30S","isFailed":%b,
            "clientRating":{"callQuality":5,"peerRate":4},"interpreterRating":{"callQuality":5,"peerRate":5},
            "languageFrom":{"id":1,"code":"en","enabled":true,"englishName":"English","localizedName":"l","name":"n","nativeName":"n"},
            "languageTo":{"id":2,"code":"es","enabled":true,"englishName":"Spanish","localizedName":"l","name":"n","nativeName":"n"},
            "serviceType":{"id":1,"code":"m","name":"Medical"},"timeRequested":"2024-03-01T10:00:00.000Z"%s}"""
        // Dates are parsed by the same formatter the assertions use, so expected and actual texts
        // come from one parsing path.
        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer(formatter)).create()
        // Call 3 loses its isFailed key entirely, so it tests a missing flag rather than a false
        // one.
        val response = gson.fromJson<PagingListResponse<CallEntity>>(
            """{"pageIndex":1,"pageSize":20,"totalItems":3,"totalPages":1,"items":[
              ${call.format(1, false, ""","timeConnected":"2024-03-01T11:00:00.000Z"""")},
              ${call.format(2, true, "")},
              ${call.format(3, false, "").replace("\"isFailed\":false,", "")}]}""",
            object : TypeToken<PagingListResponse<CallEntity>>() {}.type
        )

        val calls = CallLogResponseMapperImpl(CoreResponseMapperImpl(formatter), formatter, ResourceProviderImpl(context))
            .mapCallLogResponse(response).items

        // Call 3 is absent from the result, while the failed call 2 is kept and marked FAILED.
        assertEquals(listOf(1L to CallLogStatus.SUCCESS, 2L to CallLogStatus.FAILED), calls.map { it.id to it.callLogStatus })
        assertEquals("English - Spanish", calls[0].languagesText)
        // Call 1 has a timeConnected value, so its text is built from 11:00 rather than from the
        // 10:00 request time.
        assertEquals(formatter.formatDateRelative(formatter.parseApiDate("2024-03-01T11:00:00.000Z")!!), calls[0].timeConnectedText)
        // Call 2 has no timeConnected, so its text falls back to timeRequested.
        assertEquals(formatter.formatDateRelative(formatter.parseApiDate("2024-03-01T10:00:00.000Z")!!), calls[1].timeConnectedText)
    }
}

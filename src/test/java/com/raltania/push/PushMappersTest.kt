/*
 * Unit tests of three push mappers. PushMapperImpl reads the notification type from the "a" object
 * inside the "custom" JSON and falls back to ANNOUNCEMENT. PushResponseMapperImpl returns the
 * player id only from a reply that is successful and has a non-empty id, and throws ParseException
 * otherwise. PushRequestMapperImpl marks debug builds as test devices and sends the user id as a
 * string.
 */
package com.raltania.push

import com.raltania.core.AppConfig
import com.raltania.core.data.errors.ParseException
import com.raltania.push.data.api.dto.responses.DeviceRegistrationResponse
import com.raltania.push.data.mappers.PushRequestMapperImpl
import com.raltania.push.data.mappers.PushResponseMapperImpl
import com.raltania.push.data.push.mappers.PushMapperImpl
import com.raltania.push.domain.dto.PushType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class PushMappersTest {

    private val gson = Gson()

    @Test
    fun `push type comes from the custom data and falls back to announcement`() {
        val mapper = PushMapperImpl(gson)
        // Builds the push data with an "alert" entry and, when a value is given, a "custom" entry.
        fun type(custom: String?) = mapper.mapNotificationType(listOfNotNull("alert" to "Hi", custom?.let { "custom" to it }).toMap())
        assertEquals(PushType.POKE, type("""{"a":{"notificationType":2}}"""))
        assertEquals(PushType.SUBSCRIPTION, type("""{"a":{"notificationType":6}}"""))
        // An unknown type number such as 99 falls back to ANNOUNCEMENT, the same as an empty
        // object or missing custom data.
        assertEquals(PushType.ANNOUNCEMENT, type("""{"a":{"notificationType":99}}"""))
        assertEquals(PushType.ANNOUNCEMENT, type("{}"))
        assertEquals(PushType.ANNOUNCEMENT, type(null))
    }

    @Test
    fun `a registration reply gives the player id only when it succeeded`() {
        val mapper = PushResponseMapperImpl()
        fun map(json: String) = mapper.mapDeviceRegistrationResponse(gson.fromJson(json, DeviceRegistrationResponse::class.java))
        assertEquals("p1", map("""{"id":"p1","success":true}"""))
        // success false, an empty id and a missing success flag each throw ParseException.
        listOf("""{"id":"p1","success":false}""", """{"id":"","success":true}""", """{"id":"p1"}""").forEach {
            assertThrows(ParseException::class.java) { map(it) }
        }
    }

    @Test
    fun `debug builds register as test devices`() {
        // Serialized to a JSON tree so the field names and value types are checked as they are
        // sent.
        fun request(isDebug: Boolean) = gson.toJsonTree(
            PushRequestMapperImpl(fake<AppConfig>("isDebug" to { isDebug })).mapDeviceRegistrationRequest("app", "token", 7)
        ).asJsonObject
        assertEquals(1, request(true)["test_type"].asInt)
        // Gson leaves null fields out by default, so a release request has no test_type key at
        // all.
        assertFalse(request(false).has("test_type"))
        // The numeric user id 7 is sent as the string "7".
        assertEquals("7", request(false)["external_user_id"].asString)
    }
}

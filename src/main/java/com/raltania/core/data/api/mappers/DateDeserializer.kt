/*
 * Bridges Gson's Date hooks to DateDurationFormatter, so one adapter both parses and writes dates
 * in the API string form.
 */
package com.raltania.core.data.api.mappers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.raltania.core.presentation.formatters.DateDurationFormatter
import java.lang.reflect.Type
import java.util.Date

/**
 * Reads and writes dates in the API form, so network JSON and stored preferences share it.
 */
class DateDeserializer(
    private val dateDurationFormatter: DateDurationFormatter
) : JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * asString fails on JSON objects. Whatever parseApiDate returns, null included, becomes the
     * Date value.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? =
        dateDurationFormatter.parseApiDate(json.asString)

    /**
     * Dates round-trip only if parseApiDate accepts what formatApiDate writes.
     */
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(dateDurationFormatter.formatApiDate(src))
}

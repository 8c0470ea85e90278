/*
 * Holds shared helpers for string nulls, Timber error logging and ParseException-based parse
 * failures.
 */
package com.raltania.core.data

import com.raltania.core.data.errors.ParseException
import timber.log.Timber
import kotlin.reflect.KClass

/**
 * Only "" becomes null, while null, blank and other strings pass through.
 */
fun String?.emptyToNull(): String? = if (this?.isEmpty() == true) null else this

fun Throwable.log() {
    Timber.e(this)
}

fun Throwable.log(message: String) {
    Timber.e(this, message)
}

@JvmName("logThrowable")
fun log(throwable: Throwable) = throwable.log()

fun requireNotNullOrNotEmpty(value: String?): String {
    if (value.isNullOrEmpty()) {
        // Throws "String parsing error"; the check also smart-casts value to non-null.
        throwParsingException(String::class)
    }

    return value
}

@JvmName("requireNotNullOrNotEmptyReceiver")
fun String?.requireNotNullOrNotEmpty(): String = requireNotNullOrNotEmpty(this)

fun throwParsingException(kClass: KClass<*>): Nothing {
    // Int::class gives "Int parsing error".
    throw ParseException(kClass.simpleName.toString() + " parsing error")
}

inline fun <reified T : Any> throwParsingException(): Nothing = throwParsingException(T::class)

/*
 * Kinds of list policy, each paired with a fixed integer code.
 */
package com.raltania.core.data.api.dto

enum class ListPolicyType(val code: Int) {
    SERVICE_TYPE(1),
    TRANSLATION_TYPE(2),
    APPOINTMENT_TAG(3),
}

/*
 * Enumerates kinds of text field, each carrying a string resource id. The set of constants is
 * fixed, so a new kind needs a new string resource.
 */
package com.raltania.core.presentation.views.listeners

import androidx.annotation.StringRes
import com.raltania.core.R

enum class TextType(@StringRes val titleRes: Int) {
    AMOUNT(R.string.amount),
    BODY(R.string.body),
    CATEGORY(R.string.category),
    DISTANCE(R.string.distance),
    EMAIL(R.string.email),
    FIRST_NAME(R.string.first_name),
    LAST_NAME(R.string.last_name),
    NOTE(R.string.note),
    PASSWORD(R.string.password),
    SUBJECT(R.string.subject),
    TRAVEL_TIME(R.string.travel_time),
    VENDOR(R.string.vendor),
}

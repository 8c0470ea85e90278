/*
 * Sort directions, each paired with a fixed integer code.
 */
package com.raltania.core.data.api.dto

enum class SortDirection(val code: Int) {
    ASCENDING(1),
    DESCENDING(2),
    NONE(3)
}

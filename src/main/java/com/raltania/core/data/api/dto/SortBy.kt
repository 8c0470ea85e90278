/*
 * Sort field options, each with the string code used for it.
 */
package com.raltania.core.data.api.dto

enum class SortBy(val code: String) { DATE_CREATED("DateCreated") }

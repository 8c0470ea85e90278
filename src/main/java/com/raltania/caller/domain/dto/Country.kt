/*
 * List item describing a country by string id, numeric code, flag and name.
 */
package com.raltania.caller.domain.dto

import com.raltania.core.presentation.list.ListItem

class Country(
    override val id: String,
    val code: Int,
    val flag: String,
    val name: String
) : ListItem

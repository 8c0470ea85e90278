/*
 * A gender's id and name, compared by both fields, and Serializable.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

data class Gender(val id: Long, val name: String) : Serializable

/*
 * Serializable currency record with id, code, symbol and optional name.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class CurrencySettings(val id: Long, val code: String, val name: String?, val symbol: String) : Serializable

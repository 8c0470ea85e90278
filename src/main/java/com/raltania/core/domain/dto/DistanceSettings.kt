/*
 * Serializable distance setting record with id, code and optional name.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class DistanceSettings(val id: Long, val code: String, val name: String?) : Serializable

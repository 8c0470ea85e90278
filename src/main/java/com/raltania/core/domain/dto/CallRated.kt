/*
 * Serializable value that carries only the id of a rated call.
 */
package com.raltania.core.domain.dto

import java.io.Serializable

class CallRated(val callId: Long) : Serializable

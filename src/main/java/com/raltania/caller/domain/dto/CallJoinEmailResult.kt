/*
 * Result of a join-email request: a success flag and a message.
 */
package com.raltania.caller.domain.dto

class CallJoinEmailResult(val success: Boolean, val message: String)

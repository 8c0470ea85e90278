/*
 * Result of going online, holding only the resulting connection id.
 */
package com.raltania.caller.domain.dto

class GoOnlineResult(
    val connectionId: String
)

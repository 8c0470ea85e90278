/*
 * Two constants: a call ended by hang-up or by refusal.
 */
package com.raltania.caller.presentation.dto

enum class CallEndType {
    HANGUP,REFUSE
}

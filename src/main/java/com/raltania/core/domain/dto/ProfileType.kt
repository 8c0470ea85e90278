/*
 * Names the two kinds of profile: client and interpreter.
 */
package com.raltania.core.domain.dto

enum class ProfileType {
    CLIENT, INTERPRETER
}

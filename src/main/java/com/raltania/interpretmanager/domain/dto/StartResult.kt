/*
 * Names the three screens a start-up user check can choose.
 */
package com.raltania.interpretmanager.domain.dto

enum class StartResult {
    CLIENT, INTERPRETER, LOGIN
}

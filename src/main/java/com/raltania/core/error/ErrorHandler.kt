/*
 * Single entry point that turns any caught Throwable into a user-facing reaction.
 */
package com.raltania.core.error

interface ErrorHandler {
    fun handleError(throwable: Throwable)
}

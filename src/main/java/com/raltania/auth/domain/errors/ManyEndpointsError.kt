/*
 * Throwable that carries a list of endpoint strings for whoever catches it.
 */
package com.raltania.auth.domain.errors

class ManyEndpointsError(val endpoints: List<String>) : Throwable()

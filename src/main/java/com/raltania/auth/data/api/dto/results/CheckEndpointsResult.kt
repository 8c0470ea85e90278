/*
 * Endpoint check outcome: several endpoints, exactly one, or none with the error that caused it.
 */
package com.raltania.auth.data.api.dto.results

sealed class CheckEndpointsResult {
    class Many(val endpoints: List<String>) : CheckEndpointsResult()
    class One(val endpoint: String) : CheckEndpointsResult()
    class None(val error: Throwable) : CheckEndpointsResult()
}

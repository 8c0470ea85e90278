/*
 * Minimal contract for a realtime connection that can be opened and closed.
 */
package com.raltania.core.data.socket.hubs

interface Hub {
    val isConnected: Boolean

    fun connect()

    fun disconnect()
}

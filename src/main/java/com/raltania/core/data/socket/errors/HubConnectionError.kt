/*
 * Error the hub extensions emit when asked to call through a null connection.
 */
package com.raltania.core.data.socket.errors

class HubConnectionError : Throwable()

package com.raltania.log.data.api.dto.requests

/**
 * DO NOT rename variables and backing field.
 *
 * And variables name actually represent field name in backend.
 */
internal class LogRequest : Any {
    private val id: Long
    private val appInstanceId: String
    private val appVersion: String
    private val message: String

    /**
     * The three String parameters are passed by position, so swapping any two still compiles.
     */
    constructor(id: Long, appInstanceId: String, appVersion: String, message: String) {
        this.id = id
        this.appInstanceId = appInstanceId
        this.appVersion = appVersion
        this.message = message
    }
}

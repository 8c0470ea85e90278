/*
 * Describes build and platform values and derives a version label and user agent.
 */
package com.raltania.core

interface AppConfig {

    val isDebug: Boolean
    val applicationId: String
    val versionName: String
    val versionCode: String

    val signalRClientType: Int
    val platformName: String
    val osVersion: Int

    val fullVersion: String
        get() = "$versionName($versionCode)"

    val userAgent: String
        get() = "$platformName $osVersion $fullVersion"
}

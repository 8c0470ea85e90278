/*
 * Contract for app-wide settings: a stable device identifier and a changeable endpoint.
 */
package com.raltania.core.data.storages

interface AppStorage {
    val deviceId: String

    var endpoint: String
}

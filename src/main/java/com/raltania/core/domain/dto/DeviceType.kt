/*
 * Maps a device type id to an enum, returning NONE for null or unknown ids.
 */
package com.raltania.core.domain.dto

enum class DeviceType(val id: Int) {
    PHONE(1),
    APP_OR_WEB(2),
    NONE(0);

    companion object {

        fun getDeviceType(deviceTypeId: Int?): DeviceType {
            return values().find { it.id == deviceTypeId } ?: NONE
        }
    }
}

/*
 * Fixes the generic argument so Gson knows which custom-data class to build for the payload.
 */
package com.raltania.push.data.push.dto.entities

class PushTypeEntity : PushEntity<PushTypeCustomDataEntity>()

/*
 * Concrete custom data with only the inherited notificationType, giving Gson a class it can
 * instantiate.
 */
package com.raltania.push.data.push.dto.entities

class PushTypeCustomDataEntity : PushCustomDataEntity()

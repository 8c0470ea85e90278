/*
 * Base for push custom data; Gson sets notificationType reflectively despite the null initializer.
 */
package com.raltania.push.data.push.dto.entities

abstract class PushCustomDataEntity {

    val notificationType: Int? = null
}

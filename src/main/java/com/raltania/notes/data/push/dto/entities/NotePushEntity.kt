/*
 * Push envelope whose custom data Gson parses as NotePushCustomDataEntity.
 */
package com.raltania.notes.data.push.dto.entities

import com.raltania.push.data.push.dto.entities.PushEntity

internal class NotePushEntity : PushEntity<NotePushCustomDataEntity>()

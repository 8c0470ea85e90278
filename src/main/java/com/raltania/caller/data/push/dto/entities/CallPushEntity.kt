/*
 * Push entity whose custom data is a CallPushCustomDataEntity.
 */
package com.raltania.caller.data.push.dto.entities

import com.raltania.push.data.push.dto.entities.PushEntity

class CallPushEntity : PushEntity<CallPushCustomDataEntity>()

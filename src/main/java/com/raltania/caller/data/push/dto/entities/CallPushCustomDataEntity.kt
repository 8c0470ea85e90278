/*
 * Custom data of a call push, with call id and video flag both null until set.
 */
package com.raltania.caller.data.push.dto.entities

import com.raltania.push.data.push.dto.entities.PushCustomDataEntity

class CallPushCustomDataEntity : PushCustomDataEntity() {
    var callId: Long? = null
        private set
    var isVideo: Boolean? = null
        private set
}

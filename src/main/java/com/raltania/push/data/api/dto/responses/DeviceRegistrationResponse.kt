/*
 * Registration reply whose nullable fields stay null when the JSON omits them.
 */
package com.raltania.push.data.api.dto.responses

class DeviceRegistrationResponse {

    var id: String? = null
        private set

    var success: Boolean? = null
        private set
}

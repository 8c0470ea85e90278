/*
 * Hub reply to going online; Gson fills connectionId from the JSON key ConnectionId.
 */
package com.raltania.caller.data.api.dto.responses

import com.raltania.core.data.socket.dto.responses.HubResponse
import com.google.gson.annotations.SerializedName

internal class GoOnlineResponse: HubResponse() {

    @SerializedName("ConnectionId")
    var connectionId: String? = null
        private set
}

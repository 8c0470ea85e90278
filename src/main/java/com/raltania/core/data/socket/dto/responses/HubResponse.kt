/*
 * Base for hub replies; Gson fills Error and Success, which stay null when absent.
 */
package com.raltania.core.data.socket.dto.responses

import com.google.gson.annotations.SerializedName

open class HubResponse {
    @SerializedName("Error")
    var error: String? = null
        private set

    @SerializedName("Success")
    var success: Boolean? = null
        private set
}

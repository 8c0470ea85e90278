/*
 * Pairs the client call details with the JSON PathName key, read into path.
 */
package com.raltania.caller.data.api.dto.entities

import com.google.gson.annotations.SerializedName

internal class ClientCallStateEntity {
    @SerializedName("CallInfo")
    val callInfo: ClientCallInfoEntity? = null

    @SerializedName("PathName")
    val path: String? = null
}

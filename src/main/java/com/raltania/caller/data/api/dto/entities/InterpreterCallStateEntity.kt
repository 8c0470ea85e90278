/*
 * Pairs the interpreter call details with the JSON PathName key, read into path.
 */
package com.raltania.caller.data.api.dto.entities

import com.google.gson.annotations.SerializedName

internal class InterpreterCallStateEntity {

    @SerializedName("CallInfo")
    val callInfo: InterpreterCallInfoEntity? = null

    @SerializedName("PathName")
    val path: String? = null
}

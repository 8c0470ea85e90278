/*
 * Gson request body for joining a chat room. Gson writes the capitalized names and also accepts
 * the lower-case alternates when reading.
 */
package com.raltania.caller.data.socket.dto.requests

import com.google.gson.annotations.SerializedName

internal class CallChatRequest(
        @SerializedName("CompanyAccountId", alternate = ["companyAccountId"])
        private val companyAccountId: Long,
        @SerializedName("RoomName", alternate = ["roomName"])
        private val roomName: Long,
        @SerializedName("UserAccountId", alternate = ["userAccountId"])
        private val userAccountId: Long
)

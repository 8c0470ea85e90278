/*
 * Generic Gson shape of a push payload: message from "alert", title from "title", and a
 * custom-data object whose class each subclass chooses.
 */
package com.raltania.push.data.push.dto.entities

import com.google.gson.annotations.SerializedName

abstract class PushEntity<CustomData : PushCustomDataEntity> {

    @SerializedName("alert")
    val message: String? = null

    @SerializedName("title")
    val title: String? = null

    @SerializedName("a")
    val customData: CustomData? = null
}

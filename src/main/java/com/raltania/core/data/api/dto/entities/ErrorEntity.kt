/*
 * Error payload whose list of messages is read from the JSON key "global".
 */
package com.raltania.core.data.api.dto.entities

import com.google.gson.annotations.SerializedName

class ErrorEntity {
    @SerializedName("global")
    var errors: List<String>? = null
        private set
}

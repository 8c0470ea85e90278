/*
 * Response body of a posted log entry, holding only a nullable id.
 */
package com.raltania.log.data.api.dto.entities

class LogEntity {
    val id: Long? = null
}

/*
 * Holds the id of a rated call as a nullable, read-only property.
 */
package com.raltania.core.data.api.dto.entities

class CallRatedEntity {
    var callId: Long? = null
        private set
}

/*
 * Server reply on whether an account exists; isExists stays null until set.
 */
package com.raltania.auth.data.api.dto.responses

class AccountExistsResponse {
    var isExists: Boolean? = null
        private set
}

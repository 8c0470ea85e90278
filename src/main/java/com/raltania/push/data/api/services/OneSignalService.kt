/*
 * Abstraction over device registration that yields only the player id string.
 */
package com.raltania.push.data.api.services

import io.reactivex.rxjava3.core.Single

interface OneSignalService {

    /**Returns Player Id*/
    fun registerDevice(appId: String, pushToken: String, userAccountId: Long): Single<String>
}

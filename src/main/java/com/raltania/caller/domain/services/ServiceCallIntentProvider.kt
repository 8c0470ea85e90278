/*
 * Exposes a nullable intent, which both the service and its binder provide.
 */
package com.raltania.caller.domain.services

import android.content.Intent

interface ServiceCallIntentProvider {
    val serviceCallIntent: Intent?
}

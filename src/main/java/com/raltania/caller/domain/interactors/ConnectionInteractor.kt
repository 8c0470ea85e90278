/*
 * Session-bound contract for connecting client or interpreter socket hubs on demand.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.session.SessionListener

interface ConnectionInteractor : SessionListener {

    fun connectClientIfNeeded()

    fun connectInterpreterIfNeeded(withoutOnlineStatusCheck: Boolean)
}

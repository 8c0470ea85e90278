/*
 * Contract for storing the current session, building the authorization header and telling
 * listeners whether the user is authorized.
 */
package com.raltania.core.data.session

interface SessionManager {
    val authorizationHeaderKey: String
    val authorizationHeaderValue: String
    val isAuthorized: Boolean

    fun addSessionListener(sessionListener: SessionListener)

    fun getSession(): Session?

    fun setSession(session: Session)

    fun notifyListeners()

    fun clear()
}

/*
 * Persists the session in private shared preferences and reports authorization state to registered
 * listeners. Authorization is derived purely from whether a session can be read back. setSession
 * stores without notifying, so callers follow it with notifyListeners to announce the new state.
 */
package com.raltania.core.data.session

import android.content.Context
import android.content.SharedPreferences
import com.raltania.core.data.storages.PreferencesStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ProfileType

class SessionManagerImpl(
    private val context: Context,
    private val preferencesStorage: PreferencesStorage,
    private val profileStorage: ProfileStorage
) : SessionManager {

    override val authorizationHeaderKey = AUTHORIZATION_HEADER_KEY
    override val isAuthorized: Boolean get() = getSession() != null

    private val sessionSharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(SESSION_PREFS_KEY, Context.MODE_PRIVATE)
    }

    /**
     * Read on each access, so it follows the current session; a stored token "abc" yields "Bearer
     * abc".
     */
    override val authorizationHeaderValue: String
        get() = "$AUTHORIZATION_HEADER_VALUE_BEARER ${getSession()?.token}"

    private val profileType: ProfileType
        get() = profileStorage.profileType

    private val sessionListeners = mutableSetOf<SessionListener>()

    /**
     * A new listener is told the current state at once; the set keeps each listener only once,
     * though re-adding still repeats the callback.
     */
    override fun addSessionListener(sessionListener: SessionListener) {
        sessionListeners.add(sessionListener)
        if (isAuthorized) {
            sessionListener.onAuthorized(profileType)
        } else {
            sessionListener.onUnauthorized()
        }
    }

    override fun getSession(): Session? =
        preferencesStorage.getSerializableNullable(sessionSharedPreferences, SESSION_KEY, Session::class)

    override fun setSession(session: Session) {
        preferencesStorage.putSerializable(sessionSharedPreferences, SESSION_KEY, session)
    }

    /**
     * Sends onAuthorized to every listener even if no session is stored, using the profile type
     * read from ProfileStorage at that moment.
     */
    override fun notifyListeners() {
        sessionListeners.forEach { sessionListener ->
            sessionListener.onAuthorized(profileType)
        }
    }

    override fun clear() {
        // Listeners hear onUnauthorized only if a session existed, and while it is still stored;
        // apply then updates memory at once and writes to disk in the background.
        if (isAuthorized) {
            sessionListeners.forEach { sessionListener ->
                sessionListener.onUnauthorized()
            }
        }
        sessionSharedPreferences.edit()
            .clear()
            .apply()
    }

    private companion object {
        private const val SESSION_PREFS_KEY = "session_prefs"
        private const val SESSION_KEY = "session"

        private const val AUTHORIZATION_HEADER_KEY = "authorization"
        private const val AUTHORIZATION_HEADER_VALUE_BEARER = "Bearer"
    }
}

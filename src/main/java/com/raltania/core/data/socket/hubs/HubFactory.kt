/*
 * Builds SignalR hub connections for four hubs, each public method passing one hub name to
 * createHubConnection. That helper appends the name to the endpoint held in AppStorage and
 * attaches the current session token as the access token. The connection is returned built but not
 * started.
 */
package com.raltania.core.data.socket.hubs

import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.storages.AppStorage
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder

import io.reactivex.Single

class HubFactory(
    private val appStorage: AppStorage,
    private val sessionManager: SessionManager
) {

    private companion object {

        @Deprecated("It has to be removed, huge security issue")
        const val INTERPRETER_CALL_HUB_NAME = "interpreterHub"

        @Deprecated("It has to be removed, huge security issue")
        const val CALL_CHAT_HUB_NAME = "chatHub"

        @Deprecated("It has to be removed, huge security issue")
        const val CLIENT_CALL_HUB_NAME = "clientHub"

        @Deprecated("It has to be removed, huge security issue")
        const val UPDATES_HUB_NAME = "updatesHub"
    }

    /**
     * The hub-name constants are marked deprecated, so each factory method suppresses the warning
     * it would otherwise raise.
     */
    @Suppress("DEPRECATION")
    fun createCallChatHubConnection(): HubConnection = createHubConnection(CALL_CHAT_HUB_NAME)

    @Suppress("DEPRECATION")
    fun createClientCallHubConnection(): HubConnection = createHubConnection(CLIENT_CALL_HUB_NAME)

    @Suppress("DEPRECATION")
    fun createInterpreterCallHubConnection(): HubConnection =
        createHubConnection(INTERPRETER_CALL_HUB_NAME)

    @Suppress("DEPRECATION")
    fun createUpdatesHubConnection(): HubConnection = createHubConnection(UPDATES_HUB_NAME)

    private fun createHubConnection(hubName: String): HubConnection {
        // The hub name is joined with no separator, so the stored endpoint must already end with
        // the path delimiter.
        val endpoint = "${appStorage.endpoint}$hubName"
        // The token is read once, when the connection is built, so later session changes are not
        // seen by it. A session with a non-null token must exist first, because Single.just does
        // not accept null.
        return HubConnectionBuilder.create(endpoint).withAccessTokenProvider(
            Single.just(sessionManager.getSession()?.token)
        )
            .build()
    }
}

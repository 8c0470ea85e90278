/*
 * Declares the incoming-call interactor as a session listener.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.session.SessionListener

interface IncomingCallInteractor : SessionListener

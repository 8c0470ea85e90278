/*
 * Marks the listener that reacts to session authorization changes.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.session.SessionListener

interface CallCreatedInteractor: SessionListener

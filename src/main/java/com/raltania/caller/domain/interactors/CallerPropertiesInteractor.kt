/*
 * Marker contract that ties caller-properties handling to session events.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.session.SessionListener

interface CallerPropertiesInteractor : SessionListener

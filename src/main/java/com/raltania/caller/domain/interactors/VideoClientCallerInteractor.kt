/*
 * Combines the client and video caller contracts into one interactor type.
 */
package com.raltania.caller.domain.interactors

internal interface VideoClientCallerInteractor :
    ClientCallerInteractor,
    VideoCallerInteractor

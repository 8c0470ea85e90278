/*
 * Joins the client caller contract with the general caller contract for audio calls.
 */
package com.raltania.caller.domain.interactors

interface AudioClientCallerInteractor : ClientCallerInteractor, CallerInteractor

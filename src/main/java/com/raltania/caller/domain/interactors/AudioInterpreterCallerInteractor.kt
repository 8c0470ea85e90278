/*
 * Combines the interpreter-call and caller contracts into one audio-call interactor type.
 */
package com.raltania.caller.domain.interactors

interface AudioInterpreterCallerInteractor: InterpreterCallerInteractor, CallerInteractor

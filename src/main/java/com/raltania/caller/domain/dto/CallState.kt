/*
 * Pairs a call's info, of any CallInfoEntity subtype, with its CallerModulePath.
 */
package com.raltania.caller.domain.dto

import com.raltania.caller.data.api.dto.entities.CallInfoEntity

internal class CallState<T> (
    val callInfo: T,
    val path: CallerModulePath,
) where T : CallInfoEntity

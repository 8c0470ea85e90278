/*
 * Immutable interpreter profile with business name, device type, gender, overview text, referral
 * number and several flags.
 */
package com.raltania.core.data.api.dto.entities

class InterpreterProfileEntity(
        val businessName: String?,
        val deviceType: Int?,
        val forceOnline: Boolean?,
        val gender: GenderEntity?,
        val isAudioAllowed: Boolean?,
        val isCallCenter: Boolean?,
        val overview: String?,
        val referralNumber: String?)

/*
 * Immutable client profile: default service type, native language, subscriptions flag and master
 * company name.
 */
package com.raltania.core.data.api.dto.entities

class ClientProfileEntity(
        val defaultServiceType: ServiceTypeEntity?,
        val nativeLanguage: LanguageEntity?,
        val subscriptionsEnabled: Boolean?,
        val masterCompanyName: String?)

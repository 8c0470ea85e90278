/*
 * Membership in a company account. It holds the account's id, name, display name and image key,
 * the master account's id, name and image key, a default flag, a forward-to-GSM flag and an
 * integer callRecording value, each nullable with a private setter.
 */
package com.raltania.core.data.api.dto.entities

class MembershipEntity {
    var callRecording: Int? = null
        private set
    var companyAccountId: Long? = null
        private set
    var companyAccountName: String? = null
        private set
    var companyImageKey: String? = null
        private set
    var displayCompanyAccountName: String? = null
        private set
    var isDefault: Boolean? = null
        private set
    var isForwardToGsmAllowed: Boolean? = null
        private set
    var masterCompanyAccountId: Long? = null
        private set
    var masterCompanyAccountName: String? = null
        private set
    var masterCompanyImageKey: String? = null
        private set
}

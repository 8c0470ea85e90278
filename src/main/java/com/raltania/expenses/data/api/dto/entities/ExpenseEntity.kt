/*
 * Base shape of an expense record, declared open so ExpenseDetailsEntity can add fields. All
 * properties start null and have private setters, so outside code can only read them. Amount and
 * distance use BigDecimal for exact decimal values.
 */
package com.raltania.expenses.data.api.dto.entities

import java.math.BigDecimal
import java.util.Date

open class ExpenseEntity {

    var amount: BigDecimal? = null
        private set
    var autoCalculated: Boolean? = null
        private set
    var categoryId: Long? = null
        private set
    var createdByUserAccountFullName: String? = null
        private set
    var createdByUserAccountId: Long? = null
        private set
    var createdByUserAccountImageKey: String? = null
        private set
    var createdDate: Date? = null
        private set
    var description: String? = null
        private set
    var distance: BigDecimal? = null
        private set
    var id: Long? = null
        private set
    /**
     * Being nullable, this flag has a third state, null, which is distinct from false.
     */
    var isNotBillable: Boolean? = null
        private set
    var note: String? = null
        private set
    var receiptImageUrl: String? = null
        private set
    var vendor: String? = null
        private set
}

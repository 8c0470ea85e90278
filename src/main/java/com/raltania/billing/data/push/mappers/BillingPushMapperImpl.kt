package com.raltania.billing.data.push.mappers

import com.raltania.billing.domain.dto.push.BillingPush
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.push.R

internal class BillingPushMapperImpl(private val resourceProvider: ResourceProvider) :
    BillingPushMapper {

    private companion object {
        const val TITLE_KEY = "title"
        /**
         * The message text comes from the "alert" key, not a "message" key.
         */
        const val MESSAGE_KEY = "alert"
    }

    /**
     * Keys other than title and alert are ignored.
     */
    override fun mapPush(pushData: Map<String, String>): BillingPush? {
        val title = pushData[TITLE_KEY]
        val message = pushData[MESSAGE_KEY]

        // A push without a message is ignored; a missing title falls back to the default one
        return message?.let {
            BillingPush(
                title ?: resourceProvider.getString(R.string.billing),
                it
            )
        }
    }
}

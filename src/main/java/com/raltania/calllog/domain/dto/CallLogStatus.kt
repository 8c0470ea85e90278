/*
 * Two call outcomes, each tied to a color resource for display.
 */
package com.raltania.calllog.domain.dto

import com.raltania.calllog.R

enum class CallLogStatus(val statusColorRes: Int) {
    SUCCESS(R.color.view_success),
    FAILED(R.color.view_error);

    companion object {
        /**
         * Maps a failure flag to an outcome.
         */
        fun getCallLogStatus(isFailed: Boolean): CallLogStatus =
            if (isFailed) {
                FAILED
            } else {
                SUCCESS
            }
    }
}

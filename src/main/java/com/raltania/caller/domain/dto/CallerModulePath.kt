/*
 * Lists the caller module's paths, each with a numeric id and a string code. getCallerModulePath
 * turns a code string back into its constant.
 */
package com.raltania.caller.domain.dto

enum class CallerModulePath( val id: Int, val code: String) {

    CONNECTED(1, "Connected"),
    RESTORE_INCOMING(2, "RestoreIncoming"),
    RESTORE_CALLING(3, "RestoreCalling"),
    RESTORE_IN_PROGRESS(4, "RestoreInProgress"),
    CALL_INCOMING(6, "CallIncoming"),
    CALL_TAKEN_BY_OTHER(7, "CallTakenByOther"),
    CALL_LOST(8, "CallLost"),
    CALL_REFUSED(9, "CallRefused"),
    CALL_ACCEPTED(10, "CallAccepted"),
    CALL_CONNECTED(12, "CallConnected"),
    CALL_FAILED_TO_CONNECT(13, "CallFailedToConnect"),
    CALL_COMPLETED_SUCCESSFULLY(14, "CallCompletedSuccessfully"),
    CALL_COMPLETED_WITH_ISSUES(15, "CallCompletedWithIssues"),
    GO_OFFLINE(16, "GoOffline"),
    NONE(0, ""),

    ;
    companion object {
        /**
         * Scans the values in declaration order and returns the first one whose code matches
         * exactly, with case counting. A null or unknown code falls back to NONE, so callers never
         * get null.
         */
        fun getCallerModulePath(code: String?) : CallerModulePath{
            values().forEach {
                if (it.code == code) {
                    return it
                }
            }
            return NONE
        }
    }
}

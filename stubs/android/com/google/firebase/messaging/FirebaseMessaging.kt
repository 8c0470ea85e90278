// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (Google's push service, not available
// here): hands out this install's push token, made once per process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val pushToken: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    /** A task that is complete with the token; listeners run on the main thread. */
    val token: Task<String>
        get() = Tasks.forResult(pushToken)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}

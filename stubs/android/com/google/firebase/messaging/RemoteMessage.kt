// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message whose data is the string
// extras of the intent that delivered it.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet().mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()
}

/*
 * Timber tree that sends only INFO-priority messages to App Center Analytics, using the message
 * text as the event name and ignoring the tag and throwable.
 */
package com.raltania.log.tree

import android.util.Log
import com.raltania.log.domain.formatters.LogMessageFormatter
import com.microsoft.appcenter.analytics.Analytics
import timber.log.Timber

class AppCenterEventTree(
    private val logMessageFormatter: LogMessageFormatter
) : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority != Log.INFO) return
        Analytics.trackEvent(message)
    }
}

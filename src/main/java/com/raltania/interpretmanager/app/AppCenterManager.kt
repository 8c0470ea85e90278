/*
 * Starts the App Center SDK with analytics, crash reporting and in-app distribution under one
 * application key.
 */
package com.raltania.interpretmanager.app

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.distribute.Distribute

internal object AppCenterManager {

    private const val APP_CENTER_KEY = "YOUR_APP_CENTER_KEY"

    /**
     * RaltaniaApp calls this first in onCreate, so these modules are running before the rest of
     * startup.
     */
    fun setup(application: Application) {
        AppCenter.start(
            application,
            APP_CENTER_KEY,
            Analytics::class.java,
            Crashes::class.java,
            Distribute::class.java,
        )
    }

}

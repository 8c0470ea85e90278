/*
 * Supplies fixed platform, package and release values for the AppConfig contract. Each property is
 * a getter, so every read recomputes it, and only osVersion varies, taking the running device's
 * SDK level.
 */
package com.raltania.interpretmanager.app

import android.os.Build
import com.raltania.core.AppConfig

@Suppress("PropertyName")
abstract class AbsAppConfig : AppConfig {

    @get:Suppress("MagicNumber")
    override val signalRClientType: Int
        get() = 3
    override val platformName: String
        get() = "Android"
    override val applicationId: String
        get() = "com.raltania.interpretmanager"
    override val osVersion: Int
        get() = Build.VERSION.SDK_INT
    override val versionCode: String
        get() = "783"
    override val versionName: String
        get() = "2.0.11"
    override val isDebug: Boolean
        get() = false

}

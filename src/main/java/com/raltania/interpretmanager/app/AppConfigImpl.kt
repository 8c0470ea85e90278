/*
 * Provides the single concrete AbsAppConfig that RaltaniaApp hands to DependencyManager.
 */
package com.raltania.interpretmanager.app

internal object AppConfigImpl : AbsAppConfig()

/*
 * Routes Timber logging to two trees, one sending App Center events and one writing a log file,
 * both built with the same provider formatter.
 */
package com.raltania.interpretmanager.app

import com.raltania.interpretmanager.di.AppDependenciesProvider
import com.raltania.log.tree.AppCenterEventTree
import com.raltania.log.tree.FileTree
import timber.log.Timber

object AppSetupManager {

    fun setup(appDependenciesProvider: AppDependenciesProvider) {
        Timber.plant(
            AppCenterEventTree(appDependenciesProvider.logMessageFormatter),
            FileTree(
                appDependenciesProvider.logFileRepository,
                appDependenciesProvider.logMessageFormatter
            )
        )
    }

}

// Stand-in for Play Core's install state and its listener: what the update manager reports to the
// listeners registered with it.
package com.google.android.play.core.install

class InstallState internal constructor(private val status: Int) {
    fun installStatus() = status
}

interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}

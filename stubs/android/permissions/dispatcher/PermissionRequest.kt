// Stand-in of PermissionsDispatcher's PermissionRequest (the ktx library is not on Maven Central):
// a pending permission request that a rationale dialog lets go on or calls off.
package permissions.dispatcher

interface PermissionRequest {
    /** Asks the system for the permissions. */
    fun proceed()

    /** Gives up the request; it counts as denied. */
    fun cancel()
}

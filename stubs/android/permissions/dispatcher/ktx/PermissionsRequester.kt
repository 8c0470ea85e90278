// Stand-in of PermissionsDispatcher ktx (not on Maven Central): constructPermissionsRequest on a
// FragmentActivity checks the permissions with ContextCompat, shows the rationale when the system
// asks for one, requests them through the activity's ActivityResult registry and calls the
// granted, denied or never-ask-again callback.
package permissions.dispatcher.ktx

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.PermissionRequest
import java.util.concurrent.atomic.AtomicInteger

interface PermissionsRequester {
    fun launch()
}

fun FragmentActivity.constructPermissionsRequest(
    vararg permissions: String,
    onShowRationale: ((PermissionRequest) -> Unit)? = null,
    onPermissionDenied: (() -> Unit)? = null,
    onNeverAskAgain: (() -> Unit)? = null,
    requiresPermission: () -> Unit
): PermissionsRequester = ActivityPermissionsRequester(
    this, arrayOf(*permissions), onShowRationale, onPermissionDenied, onNeverAskAgain, requiresPermission
)

private class ActivityPermissionsRequester(
    private val activity: FragmentActivity,
    private val permissions: Array<String>,
    private val onShowRationale: ((PermissionRequest) -> Unit)?,
    private val onPermissionDenied: (() -> Unit)?,
    private val onNeverAskAgain: (() -> Unit)?,
    private val requiresPermission: () -> Unit
) : PermissionsRequester, PermissionRequest {

    override fun launch() {
        when {
            permissions.all(::isGranted) -> requiresPermission()
            onShowRationale != null && permissions.any(::shouldShowRationale) -> onShowRationale.invoke(this)
            else -> proceed()
        }
    }

    override fun proceed() {
        val key = "permissions.dispatcher.ktx#${nextRequestId.incrementAndGet()}"
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { results ->
            launcher.unregister()
            val denied = permissions.filterNot { results[it] == true || isGranted(it) }
            when {
                denied.isEmpty() -> requiresPermission()
                // Denied without the system offering a rationale any more: "don't ask again".
                denied.none(::shouldShowRationale) && onNeverAskAgain != null -> onNeverAskAgain.invoke()
                else -> onPermissionDenied?.invoke()
            }
        }
        launcher.launch(permissions)
    }

    override fun cancel() {
        onPermissionDenied?.invoke()
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    private fun shouldShowRationale(permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

    private companion object {
        val nextRequestId = AtomicInteger()
    }
}

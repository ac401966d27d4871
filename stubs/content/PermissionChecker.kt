// Stands in for androidx.core.content.PermissionChecker (renamed package): a permission counts as
// granted when the permission is held and its app-op, if any, is allowed.
package content

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

object PermissionChecker {
    private const val PERMISSION_DENIED_APP_OP = -2

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int {
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }
        val op = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED
        val appOps = context.getSystemService(AppOpsManager::class.java) ?: return PackageManager.PERMISSION_GRANTED
        val mode = appOps.unsafeCheckOpNoThrow(op, Process.myUid(), context.packageName)
        return if (mode == AppOpsManager.MODE_ALLOWED) PackageManager.PERMISSION_GRANTED else PERMISSION_DENIED_APP_OP
    }
}

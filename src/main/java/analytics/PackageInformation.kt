/*
 * Reads the app's package name, version name and version code at construction and overwrites any
 * values passed in. A missing name or version name falls back to "unknown".
 */
package analytics

import android.content.Context
import android.os.Build

internal data class PackageInformation(
    val context: Context,
    var bundleIdentifier: String = "unknown",
    var build: String = "unknown",
    var version: String = "unknown",
) {
    init {
        val packageInfo =
            context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long version code is used, which includes the major part. Older releases
        // only provide the int versionCode.
        build = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }
        version = packageInfo.versionName ?: "unknown"
        bundleIdentifier = packageInfo.packageName ?: "unknown"
    }
}

package device.task

import android.app.ActivityManager
import android.content.Context
import android.os.storage.StorageManager
import app.status.getActivityManager

/**
 * Looks up the storage and activity managers of the application context.
 */
class StorageStatus(holder: ContextHolder) : TaskScheduler() {
  /**
   * A thrown RuntimeException or a result that is not a StorageManager leaves this null.
   */
  val storageManager: StorageManager? = try {
    holder.appContext.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
  } catch (e: RuntimeException) {
    null
  }
  val activityManager: ActivityManager? = holder.appContext.getActivityManager()
}

package device.task

import android.content.Context

/**
 * Holds the application context, or the given context when it has no application context.
 */
class ContextHolder(appContext: Context) : TaskScheduler() {
  /**
   * Falls back to the given context when applicationContext is null.
   */
  val appContext: Context = appContext.applicationContext ?: appContext
}

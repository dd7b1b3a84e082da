package device.task

import app.net.BackgroundTaskService
import java.util.ArrayList

/**
 * Holds lazily evaluated tasks and evaluates them through a background task service.
 */
abstract class TaskScheduler {
  /**
   * Tasks stay in submission order; each lazy runs its block once it succeeds, so a second
   * executeAll reuses cached values.
   */
  val tasks = ArrayList<Lazy<*>>()
  /**
   * Registers a lazily evaluated task.
   */
  inline fun <T> submit(crossinline block: () -> T): Lazy<T> =
    lazy { block() }.also { tasks.add(it) }

  /**
   * Evaluates all the tasks contained in this scheduler through [bgTaskService].
   *
   * This method will wait until all the tasks are done to return control to the caller.
   *
   * @param bgTaskService the service that runs the tasks
   */
  fun executeAll(bgTaskService: BackgroundTaskService) {
    // 3 is the task type the work is submitted with; failures are ignored
    runCatching { bgTaskService.submitTask(3, TaskRunner(this@TaskScheduler)).get() }
  }
}

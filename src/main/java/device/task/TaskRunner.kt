package device.task

/**
 * Handles the execution of tasks that are contained within a [TaskScheduler].
 */
class TaskRunner(val scheduler: TaskScheduler) : Runnable {
  override fun run() {
    for (task in scheduler.tasks) {
      // Reading value forces evaluation; a throwing task stops the tasks after it.
      task.value
    }
  }
}

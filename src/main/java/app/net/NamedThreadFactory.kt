/*
 * Creates NamedThread instances, each given this factory's name prefix and priority.
 */
package app.net

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(
    private val namePrefix: String,
    private val priority: Int
) :
    ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        return NamedThread(runnable, namePrefix, priority)
    }
}

/*
 * Performs one cleanup pass over a connection pool and computes the result used as the next delay.
 * It scans the connections under each one's own lock, counts in-use and idle ones, and tracks the
 * connection idle longest. If that connection has passed keepAliveDurationNs, or idle connections
 * exceed maxIdleConnections, it is removed and its socket closed; otherwise the remaining time is
 * returned.
 */
package app.net.pool

import app.net.concurrent.Task
import app.net.internal.closeQuietly

class IdleConnectionTask(
    private val pool: RealConnectionPool,
    name: String
): Task(name, true) {
    override fun runOnce(): Long {
        val now = System.nanoTime()
        var idleConnectionCount = 0
        // Starting at Long.MIN_VALUE means the first idle connection always becomes the longest
        // one.
        var longestIdleDuration = Long.MIN_VALUE
        var longestIdleConnection: RealConnection? = null
        var inUseConnectionCount = 0

        for (connection in pool.connections) {
            synchronized(connection) {
                // If the connection is in use, skip cleanup
                if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseConnectionCount++
                } else {
                    idleConnectionCount++
                    val idleDuration = now - connection.idleAtEpochNanos
                    if (idleDuration > longestIdleDuration) {
                        longestIdleConnection = connection
                        longestIdleDuration = idleDuration
                    }
                }
            }
        }

        var delay = pool.keepAliveDurationNs
        if (longestIdleDuration < delay && idleConnectionCount <= pool.maxIdleConnections) {
            // Nothing to evict yet: wait until the longest idle connection expires
            if (idleConnectionCount > 0) {
                // For example, a keep-alive of 300 s and a longest idle time of 120 s give 180 s,
                // in nanoseconds.
                delay -= longestIdleDuration
            } else if (inUseConnectionCount <= 0) {
                // With nothing idle and nothing in use, the result is -1.
                delay = -1L
            }
        } else {
            // Evict the connection that has been idle the longest
            val connection = longestIdleConnection!!
            synchronized(connection) {
                delay = 0L
                if (connection.allocations.isNotEmpty()) {
                    return delay
                }
                // The connection may have been used and released between the scan and this lock; a
                // changed idleAtEpochNanos means it is no longer the one measured, so it stays in
                // the pool.
                if (connection.idleAtEpochNanos + longestIdleDuration != now) {
                    return delay
                }
                connection.noNewExchanges = true
                pool.connections.remove(connection)
            }
            connection.socket!!.closeQuietly()
            if (pool.connections.isEmpty()) {
                pool.cleanupQueue.cancelAll()
            }
        }

        return delay
    }
}

/*
 * Dispatches an event definition to the subscribers stored for it in a lock-free map. Each map
 * value heads a linked list of nodes, and raise walks that list once, from the node after the head
 * until it comes back round to the head. Subscriber nodes unlink themselves when disposed.
 * Failures are gathered so that every node is still visited before a single exception is rethrown.
 */
package app.events

import app.util3.EventDefinition
import handles.Disposable
import maps.LockFreeMap
import nodes.LinkedNode
import nodes.Subscription

class EventBus {
    /**
     * Keyed by event definition, and each value is the list head for that event; with no entry for
     * a definition, raise notifies nothing and returns.
     */
    val handlers = LockFreeMap<EventDefinition, Subscription>()

    fun raise(definition: EventDefinition) {
        val subscription = handlers.get(definition)
        var exception: Throwable? = null
        if (subscription != null) {
            // Starts after the head, and the loop stops on reaching the head again, so the head
            // itself is never handled as a subscriber.
            var node = subscription.next() as LinkedNode
            while (node != subscription) {
                // Only Subscriber nodes are handled; any other node in the list is passed over.
                if (node is Subscriber) {
                    try {
                        // A subscriber carries no handler, so invoking it fails as a cast of null.
                        throw NullPointerException(
                            "null cannot be cast to non-null type kotlin.Function1<T of io.ktor.events.Events.raise\$lambda\$2, kotlin.Unit>{ io.ktor.events.EventsKt.EventHandler<T of io.ktor.events.Events.raise\$lambda\$2> }"
                        )
                    } catch (e: Throwable) {
                        // The first failure is kept and later ones are attached to it as
                        // suppressed, so three failing subscribers give one thrown exception
                        // carrying two suppressed ones.
                        if (exception != null) {
                            exception.addSuppressed(e)
                        } else {
                            exception = e
                        }
                    }
                }
                node = node.nextNode()
            }
        }
        // Thrown only after the whole list has been walked, so one failure does not keep later
        // nodes from being visited.
        exception?.let { throw it }
    }

    class Subscriber : LinkedNode(), Disposable {
        /**
         * Unlinks this node, so later raise calls no longer reach it.
         */
        override fun dispose() {
            remove()
        }
    }
}

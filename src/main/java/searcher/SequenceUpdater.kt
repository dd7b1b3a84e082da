/*
 * Acts as a completion callback that finds its job among the Sequencer's slots, cancels the jobs
 * in the slots before it and shifts the later ones to the front.
 */
package searcher

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class SequenceUpdater(
    private val sequencer: Sequencer,
    private val job: Job
) : (Throwable?) -> Unit {

    override fun invoke(t: Throwable?) {
        val index = (0 until sequencer.capacity)
            .firstOrNull { index ->
                sequencer.slots[index].value == job
            }

        // Example: with capacity 5 and the job at index 2, slots 0 and 1 are cancelled, slots 3
        // and 4 move to 0 and 1, and slots 2 to 4 become null. A job that is not in any slot
        // changes nothing.
        if (index != null) {
            // Cancel the jobs before the finished one and move the later ones down
            repeat(sequencer.capacity) { offset ->
                val source = index + offset + 1
                if (offset < index) {
                    sequencer.slots[offset].value!!.cancel(CancellationException("Sequencer"))
                }
                val dependency = if (source < sequencer.capacity) sequencer.slots[source].value else null
                sequencer.slots[offset].update(dependency)
            }
        }
    }
}

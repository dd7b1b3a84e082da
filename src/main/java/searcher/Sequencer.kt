/*
 * Holds five nullable job slots that SequenceUpdater searches, cancels and shifts.
 */
package searcher

import kotlinx.coroutines.Job
import util.Visitor

class Sequencer {

    val capacity = 5
    val slots = Visitor<Job?>(capacity, 11)
}

/*
 * Holds rollout flags as a map from a key to an enabled state.
 */
package rollout

import java.util.HashMap

data class Rollout (
    val rollouts: HashMap<String, Boolean>
)

package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataUtils {
    /**
     * A value computed from the latest values of [first] and [second], recomputed whenever either changes.
     */
    fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
        MediatorLiveData<R>().apply {
            addSource(first) { value = combiner(it, second.value) }
            addSource(second) { value = combiner(first.value, it) }
        }
}

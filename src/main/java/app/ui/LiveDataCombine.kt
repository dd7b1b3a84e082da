package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A live value computed from the latest values of both sources (null until a source has one), again on each change. */
fun <A, B, R> LiveData<A>.combineLatest(other: LiveData<B>, combine: (A?, B?) -> R): MediatorLiveData<R> =
    MediatorLiveData<R>().also { result ->
        result.addSource(this) { result.value = combine(it, other.value) }
        result.addSource(other) { result.value = combine(value, it) }
    }

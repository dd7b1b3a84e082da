package app.jobalert.shortlist

import app.api.Result

/** True while either state is still [Result.Empty] */
internal object LoadingStatePredicate {
    /**
     * Any non-Empty state, including a failure, counts as finished; one pending state keeps the
     * whole screen loading.
     */
    operator fun invoke(voucherState: Result<Any>, shortlistState: Result<Any>): Boolean {
        return voucherState is Result.Empty || shortlistState is Result.Empty
    }
}

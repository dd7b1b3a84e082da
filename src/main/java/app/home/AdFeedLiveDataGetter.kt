/*
 * Exposes the view model's ad feed LiveData as a function that returns that same object on every
 * call.
 */
package app.home

import androidx.lifecycle.LiveData
import app.api.Result
import app.feed.items.HomeFeed

class AdFeedLiveDataGetter(private val viewModel: HomeViewModel) : () -> LiveData<Result<HomeFeed>> {
    override fun invoke(): LiveData<Result<HomeFeed>> {
        return viewModel.adFeedLiveData
    }
}

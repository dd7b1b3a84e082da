/*
 * Lazily exposes the view model's mutable search-results LiveData as read-only
 * searchResultsSource.
 */
package app.profile.location

import androidx.lifecycle.LiveData
import app.places.PlacePrediction

internal class SearchResultsGetter(private val viewModel: LocationViewModel) :
  () -> LiveData<List<PlacePrediction>> {
    override fun invoke(): LiveData<List<PlacePrediction>> =
      viewModel.searchResultsLiveData
  }

/*
 * Supplies the view model's mutable load-state LiveData as the lazy initializer behind read-only
 * loadStateSource.
 */
package app.profile.location

import androidx.lifecycle.LiveData
import app.api.OneTimeValue

internal class LoadStateGetter(private val viewModel: LocationViewModel) :
  () -> LiveData<OneTimeValue<LocationViewModel.LoadState>> {
    override fun invoke(): LiveData<OneTimeValue<LocationViewModel.LoadState>> =
      viewModel.loadStateLiveData
  }

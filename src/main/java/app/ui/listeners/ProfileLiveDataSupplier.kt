/*
 * Lazy initializer returning the view model's existing profileLiveData, so profile and
 * profileLiveData are one object.
 */
package app.ui.listeners

import androidx.lifecycle.MutableLiveData
import app.profile.Profile

internal class ProfileLiveDataSupplier(
  private val viewModel: ExperiencesListViewModel
) : () -> MutableLiveData<Profile?> {

  override fun invoke(): MutableLiveData<Profile?> = viewModel.profileLiveData
}

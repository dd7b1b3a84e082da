/*
 * Feeds the lazy shouldDisplayNextButton with the mapped LiveData, which init assigns before any
 * read.
 */
package app.profile.location

import androidx.lifecycle.LiveData
import app.api.OneTimeValue

internal class NextButtonStateGetter(private val viewModel: LocationViewModel) :
  () -> LiveData<OneTimeValue<Boolean>> {
    override fun invoke(): LiveData<OneTimeValue<Boolean>> =
      viewModel._shouldDisplayNextButton
  }

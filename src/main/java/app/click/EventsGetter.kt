/*
 * Exposes the view model's events LiveData as a function that lazy calls once for eventsLiveData.
 */
package app.click

import androidx.lifecycle.MutableLiveData
import app.api.Result

internal class EventsGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> MutableLiveData<Result<Void?>> {
  override fun invoke(): MutableLiveData<Result<Void?>> = viewModel.events
}

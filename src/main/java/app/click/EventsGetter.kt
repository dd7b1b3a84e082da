package app.click

import androidx.lifecycle.g0_2
import app.api.Result

/**
 * Initializer for eventsLiveData; returns the view model's events instance.
 */
internal class EventsGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> g0_2<Result<Void>> {
  override fun invoke(): g0_2<Result<Void>> = viewModel.events
}

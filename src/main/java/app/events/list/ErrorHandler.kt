package app.events.list

import app.errors2.TechnicalError
import app.api.OneTimeValue

class ErrorHandler(private val viewModel: EventListViewModel) : fj.a_2(fm.c0_2.a_2.a), fm.c0_2 {
    /**
     * Method which handle error
     * @param context the context of coroutine
     * @param exception the exception
     */
    override fun v(context: fj.f_2, exception: Throwable) {
        // Every exception, whatever its type, posts the same TechnicalError; details are dropped.
        viewModel.eventDetailedLiveData.j(OneTimeValue(TechnicalError))
    }
}

package content.base

import app.deeplink2.LaunchViewModel
import coroutines.ContextProvider as b_2
import coroutines.DefaultCoroutineProvider

/**
 * Defaults the options to DefaultCoroutineProvider, so it can be built with no arguments.
 */
class BaseContent(
    options: b_2 = DefaultCoroutineProvider
) : LaunchViewModel(
    options
)

package content.base

import app.deeplink2.LaunchViewModel
import wo.b_2

/**
 * Defaults the options to wo.a_2.a, so it can be built with no arguments.
 */
class BaseContent(
    options: b_2 = wo.a_2.a
) : LaunchViewModel(
    options
)

/*
 * A single shared failure value with code 403 for a refused shortlist.
 */
package app.errors2

import app.api.Result

object ShortlistForbiddenError : Result.Failure(403, "University doesn't allow shortlist")

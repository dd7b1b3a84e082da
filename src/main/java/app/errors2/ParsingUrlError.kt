/*
 * A failure with no code that carries the URL that could not be parsed.
 */
package app.errors2

import app.api.Result

data class ParsingUrlError(val url: String) : Result.Failure(null, "parsing error") {

    override fun toString(): String = "ErrorParsingUrl(url=$url)"
}

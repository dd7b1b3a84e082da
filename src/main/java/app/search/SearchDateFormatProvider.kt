/*
 * Each call creates a new SimpleDateFormat with a pattern ending in a literal Z, and passes
 * analyticsLazy's value as the second constructor argument.
 */
package app.search

import java.text.SimpleDateFormat

class SearchDateFormatProvider(private val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", viewModel.analyticsLazy.value)

    }
}

package dates

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * An ISO date (or date and time) as its month and year, e.g. "2026-09-01" as "September 2026"; a blank date is the
 * placeholder. Throws on a date it can't read.
 */
fun String.formatDate(placeholder: String?): String =
    if (isBlank()) placeholder.orEmpty()
    else LocalDate.parse(take(10)).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()))
        .replaceFirstChar { it.titlecase(Locale.getDefault()) }

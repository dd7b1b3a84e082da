package app.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** An ISO date or date-time ("2026-03-02", "2026-03-02T09:30:00Z") as dd/MM/yyyy; null when empty or unreadable. */
fun formatDateDdMmYyyy(isoDate: String?): String? =
    runCatching { LocalDate.parse(isoDate!!.take(10)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) }.getOrNull()

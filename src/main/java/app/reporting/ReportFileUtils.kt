package app.reporting

import java.io.File

/**
 * @return timestamp if file matches naming spec and -1 if parsing failed
 */
internal fun parseTimestamp(file: File): Long {
    val split = try {
        file.name.substring(36, cm.u_2.S1(file.name, "_", 0, false, 6))
    } catch (e: IndexOutOfBoundsException) {
        return -1
    }
    // Name text that is not a valid Long gives -1 instead of throwing.
    return split.toLongOrNull() ?: -1
}

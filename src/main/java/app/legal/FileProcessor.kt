package app.legal

import java.io.File

/**
 * Processes a file.
 */
interface FileProcessor {
    /**
     * Suspending; returns a File or null, so callers must handle null.
     */
    suspend fun process(inputFile: File): File?
}

/*
 * Handles PDF files through four operations. validate classifies a file by size and MIME type into
 * a numeric code, and save copies an input stream into a named file under a folder. encode reads a
 * file back as Base64 text, and clear deletes every path save recorded since the last clear. The
 * savedFiles list is the only state shared between save and clear.
 */
package app.document

import app.api.Result
import app.util.toResult
import android.util.Base64
import android.util.Base64OutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

class PdfFileEncoder : FileEncoder {
    private val savedFiles = mutableListOf<File>()

    override fun mimeType(): String = "application/pdf"

    override fun validate(size: Long?, mimeType: String?): Int {
        return when {
            // Size is checked before type, so an oversized non-PDF still gets 3. For example, size
            // 2000 with "application/pdf" gives 3, size 1000 with "image/png" gives 2, and a null
            // size gives 3.
            size == null || size > maxSize -> 3
            !isPdf(mimeType) -> 2
            else -> 1
        }
    }

    override fun encode(file: File): Result<String?> = runCatching {
        FileInputStream(file).use { inputStream ->
            ByteArrayOutputStream().use { outputStream ->
                Base64OutputStream(outputStream, Base64.DEFAULT).use { base64FilterStream ->
                    inputStream.copyTo(base64FilterStream)
                }

                // This read happens after the Base64 stream's use block has closed it, which
                // flushes the final encoded characters. The text is decoded with the platform
                // default charset.
                val base64Data = outputStream.toString()

                base64Data
            }
        }
    }.toResult()

    override fun save(
        folder: File,
        fileName: String,
        inputStream: InputStream?,
    ): Result<File> {
        // The path is recorded before any writing, so clear also targets it when the stream is
        // null or the copy fails.
        val file = File(folder, fileName).also { savedFiles += it }

        return if (inputStream != null) {
            runCatching {
                inputStream.use { FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(bufferSize)

                var read = inputStream.read(buffer)

                while (read != -1) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }

                inputStream.close()
                outputStream.close()
                } }

                file
            }.toResult()
        } else {
            // A missing stream becomes a Failure carrying a NullPointerException instead of
            // throwing.
            Result.Failure(null, null, NullPointerException("No inputStream"))
        }
    }

    /** Deletes the files this encoder saved. */
    override fun clear() {
        savedFiles.forEach { it.delete() }
        savedFiles.clear()
    }

    fun isPdf(mimeType: String?): Boolean {
        // The comparison is exact and case-sensitive against "application/pdf", and a null
        // mimeType gives false.
        return mimeType.equals(mimeType(), ignoreCase = false)
    }

    companion object {
        private val maxSize = 1500
        private val bufferSize = 1024
    }
}

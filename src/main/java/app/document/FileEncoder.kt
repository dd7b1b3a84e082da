/*
 * Contract for validating, saving, encoding and clearing picked files of one MIME type; validate
 * returns a numeric code.
 */
package app.document

import app.api.Result
import java.io.File
import java.io.InputStream

interface FileEncoder {
    fun mimeType(): String
    fun validate(size: Long?, mimeType: String?): Int
    fun encode(file: File): Result<String?>
    fun save(folder: File, fileName: String, inputStream: InputStream?): Result<File>
    fun clear()
}

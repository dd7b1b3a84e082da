package app.legal

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.api.Result
import logging.Logger
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The CV preview's page renderer (renderPages, as PreviewDocumentViewModel calls it): ContentUtils.convert's PDF
 * rendering, copied out of that left-out class of merged helpers.
 */
object PdfPageRenderer {

    /**
     * Renders every page to a bitmap. Any failure, including opening the file, becomes a Failure carrying the
     * message and the throwable. A PDF with no pages gives an empty success list, because the range 0..-1 is empty.
     */
    fun renderPages(file: File, size: Pair<Int, Int>?): Result<List<Bitmap>> {
        val outcome = runCatching {
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            try {
                val renderer = PdfRenderer(descriptor)
                try {
                    synchronized(renderer) {
                        val bitmaps = (0..renderer.pageCount - 1).map { index ->
                            val page = renderer.openPage(index)
                            try {
                                // a requested size is only used when both sides are positive
                                val target = size?.takeIf { it.first > 0 && it.second > 0 }?.let { Pair(it.first, it.second) }
                                    ?: Pair(page.width, page.height)
                                val targetWidth = target.first
                                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                                val width = targetWidth.toFloat()
                                // The scale is the target width over the longer page side, so the longer side
                                // of the result equals the target width.
                                val scale = min(width / bitmap.width, width / bitmap.height)
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap, (bitmap.width * scale).roundToInt(), (scale * bitmap.height).roundToInt(),
                                    true
                                )
                                page.render(scaledBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                                scaledBitmap
                            } finally {
                                // PdfRenderer allows only one open page at a time, so each page is closed
                                // before the next openPage.
                                page.close()
                            }
                        }
                        bitmaps
                    }
                } finally {
                    renderer.close()
                }
            } finally {
                descriptor.close()
            }
        }
        val error = outcome.exceptionOrNull() ?: return Result.Success(outcome.getOrThrow())
        Logger.error(error, "error converting pdf to bitmap")
        return Result.Failure(null, error.message, error)
    }
}

/*
 * A singleton of unrelated helpers that also implements several single-method interfaces through
 * overrides near its end. The URL helpers are built on Ktor's URLBuilder: appendUrl writes a whole
 * URL by calling getAuthority, which calls getUserInfo, and getPathString, while setUrlPath turns
 * a path string back into segments. applyPatch checks a header, then reads one opcode at a time
 * and sends each to copyFromPatchStream or copyPatchSegment. Both copy through one 16384-byte
 * buffer that applyPatch allocates and that is reused for every opcode. Mutable state lives only
 * in taskExecutor and sessionStore, which stay null until something assigns them.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue
import app.analytics.TrackContentInfo
import search.filter.SelectedFilters
import search.filter.SelectedFiltersRequest
import app.jobs.JobAd
import app.jobsearch.view.JobSearchItem
import app.legal.ContentUtils
import app.profile.CompanyCategory
import app.profile.PositionCategory
import app.ui.BusinessTypeBindingHelper
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.internal.ObjectConstructor
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.School
import io.ktor.http.URLBuilder
import kotlinx.coroutines.Job
import okhttp3.MediaType
import retrofit2.Converter
import text.format.MessageNode
import text.format.Patterns2
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.math.max
import kotlin.math.min

internal object AppUtils : qb.d, mo.a_2, ja.b_2, ObjectConstructor<Any>, k8.f2_2, qa.e_2 {
    /**
     * Makes sure the component ends up enabled, and writes the setting only when it is not already
     * in effect. An explicit ENABLED state returns at once. An explicit DISABLED state skips the
     * manifest check and is always overwritten.
     */
    fun enableComponentIfDisabled(pm: PackageManager, component: ComponentName, flags: Int) {
        val componentEnabledState = pm.getComponentEnabledSetting(component)
        if (componentEnabledState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return
        }

        if (componentEnabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            // In the default state, check whether the manifest already enables the component.
            val packageName = component.packageName
            val className = component.className
            try {
                // MATCH_DISABLED_COMPONENTS makes disabled components show up in the arrays, so
                // the isEnabled check below can see them. Arrays that the caller's flags did not
                // request come back null and are skipped.
                val packageInfo = pm.getPackageInfo(
                    packageName,
                    flags or PackageManager.MATCH_DISABLED_COMPONENTS
                )
                val componentsAndFilters = listOf(
                    packageInfo.activities,
                    packageInfo.services,
                    packageInfo.providers,
                )

                for (components in componentsAndFilters) {
                    if (components == null) continue
                    val info = components.find { it.name == className }
                    if (info != null) { // Found the matching class.
                        if (info.isEnabled) return // It is indeed not disabled, can bail out.
                        // A matching component that is disabled in the manifest stops the search
                        // and falls through to the explicit enable below.
                        break
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Continue on, we just don't know the package.
            }
        }

        // Otherwise, just enable it.
        pm.setComponentEnabledSetting(
            component,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
    }

    /**
     * Mutates the caller's list by inserting a placeholder at index 0 before handing it to the
     * set. Example: A with a 100 ms delay and 300 ms duration, and B with no delay and 350 ms
     * duration, give a 400 ms placeholder. With an empty list the placeholder lasts 0 ms.
     */
    fun playTogetherWithMaxDuration(animatorSet: AnimatorSet, animators: MutableList<Animator>) {
        var durationMax = 0L

        for (animator in animators) {
            val duration = animator.startDelay + animator.duration

            durationMax = max(durationMax, duration)
        }

        // Animates from 0 to 0, so it changes nothing visible and only contributes its duration to
        // the set.
        val placeHolderAnimator = ValueAnimator.ofInt(0, 0)
        placeHolderAnimator.duration = durationMax

        animators.add(0, placeHolderAnimator)
        animatorSet.playTogether(animators)
    }

    val instance get() = AppUtils

    /**
     * Uses the system display metrics, not a Context's, so per-context overrides are ignored. At
     * density 2.0, 8 dp gives 16 px.
     */
    fun dpToPx(dp: Number): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * Forces lenient parsing for the duration of the call. The finally block restores the reader's
     * previous flag even when parsing throws. Only stack overflow and out-of-memory errors are
     * rewrapped as JsonParseException; other exceptions from the parse call propagate unchanged.
     */
    fun parseJsonSafely(reader: com.google.gson.stream.JsonReader): JsonElement {
        val lenient = reader.isLenient
        reader.isLenient = true
        try {
            return aj.n.f0(reader)
        } catch (e: StackOverflowError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
        } catch (e: OutOfMemoryError) {
            throw JsonParseException("Failed parsing JSON source: $reader to Json", e)
        } finally {
            reader.isLenient = lenient
        }
    }

    /**
     * Wraps the generic keyframe list, passing 0 as the wrapper's second argument.
     */
    fun parseOpacityKeyframes(reader: JsonReader, composition: LottieComposition): b3.a_2 =
        b3.a_2(
            parseKeyframes(reader, composition, aj.n.a_8), 0
        )

    /**
     * Passes a fixed scale of 1.0 and false as the last flag, so values are not rescaled.
     */
    fun parseKeyframes(
        reader: JsonReader, composition: LottieComposition, valueParser: f3.g0_2
    ): List<*> = f3.s_2.a(reader, composition, 1.0f, valueParser, false)

    fun parseScaleKeyframes(reader: JsonReader, composition: LottieComposition): b3.d =
        b3.d(parseKeyframes(reader, composition, f3.p_2.a))

    /**
     * Unlike parseKeyframes, this passes the result of h3.g_2.c() as the scale and true as the
     * last flag.
     */
    fun parseGradientColor(reader: JsonReader, composition: LottieComposition): b3.e_2 =
        b3.e_2(
            f3.s_2.a(
                reader, composition, h3.g_2.c(), r9.e_2.a_8, true
            )
        )

    /**
     * isDp chooses the scale argument: the result of h3.g_2.c() when true, and 1 when false.
     */
    fun parseAnimatableShape(
        reader: JsonReader,
        composition: LottieComposition,
        isDp: Boolean
    ): b3.b_2 =
        b3.b_2(
            f3.s_2.a(
                reader,
                composition,
                if (isDp) h3.g_2.c() else 1f,
                f3.j_2.a_8,
                false
            )
        )

    /**
     * Inverse of getPathString. A blank string clears the path, and "/" maps to a shared preset
     * list. Anything else is split on '/': "a/b" gives ["a","b"], and "/a" gives ["", "a"], where
     * the leading empty segment records that the path is rooted.
     */
    fun setUrlPath(urlComponents: URLBuilder, raw: String) {
        urlComponents.encodedPathSegments =
            when {
                raw.isBlank() -> listOf()
                raw == "/" -> ei.e0_2.a_8
                else -> raw.split('/').toMutableList()
            }
    }

    /**
     * A single empty segment reads back as "/", and any other single segment reads back as itself.
     * Several segments are joined, so ["", "a"] gives "/a" again. No segments give an empty
     * string.
     */
    fun getPathString(urlComponents: URLBuilder): String =
        when (urlComponents.encodedPathSegments.size) {
            0 -> ""
            1 -> {
                if (urlComponents.encodedPathSegments.first().isEmpty()) "/"
                else urlComponents.encodedPathSegments.first()
            }

            else -> urlComponents.encodedPathSegments.joinToString("/")
        }

    /**
     * The result is whatever ContentUtils.appendHostPort appends to a fresh builder for the
     * encoded user and password.
     */
    fun getUserInfo(urlComponents: URLBuilder): String {
        val sb = StringBuilder()
        ContentUtils.appendHostPort(sb, urlComponents.encodedUser, urlComponents.encodedPassword)
        return sb.toString()
    }

    fun getAuthority(urlComponents: URLBuilder): String {
        val sb = StringBuilder()
        sb.append(getUserInfo(urlComponents))
        sb.append(urlComponents.host)
        val port = urlComponents.port
        // A port of 0, or one equal to the scheme's default, is left out. So https on 443 adds
        // nothing, while 8080 adds ":8080".
        if (port != 0 && port != urlComponents.protocol.defaultPort) {
            sb.append(":").append(port.toString())
        }
        return sb.toString()
    }

    /**
     * Checks the reader's c minus b against length before touching the buffer, so a short source
     * throws EOFException with the buffer unchanged. Setting limit to position plus length throws
     * IllegalArgumentException if that exceeds the buffer's capacity.
     */
    fun readBufferContent(reader: si.a_2, buffer: ByteBuffer, length: Int) {
        val byteSource = reader.a_8
        val sourceIndex = reader.b
        if (reader.c - sourceIndex < length) {
            throw EOFException("Not enough bytes to read a buffer content of size $length.")
        }
        val originalBufferLimit = buffer.limit()
        try {
            // A temporary limit caps the copy at exactly length bytes. The finally block restores
            // the caller's limit even if the copy throws.
            buffer.limit(buffer.position() + length)
            ContentUtils.copyTo(byteSource, buffer, sourceIndex)
        } finally {
            buffer.limit(originalBufferLimit)
        }
        // Marks the copied bytes as read.
        reader.c(length)
    }

    /**
     * Writes the scheme name first, then picks the layout by scheme. Returns the same Appendable
     * so that calls can be chained.
     */
    fun appendUrl(urlComponents: URLBuilder, target: Appendable): Appendable {
        target.append(urlComponents.protocol.name)

        when (urlComponents.protocol.name) {
            "file" ->{
                val host = urlComponents.host
                val path = getPathString(urlComponents)
                target.append("://")
                target.append(host)
                if (!path.startsWith('/')) target.append('/')
                target.append(path)
            }
            "mailto" ->{
                val userInfo = getUserInfo(urlComponents)
                val host = urlComponents.host
                target.append(":")
                target.append(userInfo)
                target.append(host)
            }
            else ->{

                target.append("://")
                target.append(getAuthority(urlComponents))
                val path = getPathString(urlComponents)
                val query = urlComponents.encodedParameters
                val emptyQuery = urlComponents.trailingQuery
                // A blank path counts as rooted, so nothing is added after the authority when
                // there is no path.
                val isRooted = path.isBlank() || path.startsWith("/")
                if (!isRooted) target.append('/')
                target.append(path)
                // trailingQuery keeps a bare "?" even when there are no parameters.
                if (!query.isEmpty() || emptyQuery) target.append("?")
                // A key with no values becomes one pair with a null value. Each value of a
                // multi-valued key becomes its own pair, so a=[1,2] yields two pairs joined by
                // "&".
                val pairs = query.entries().flatMap { entry ->
                    if (entry.value.isEmpty()) listOf(entry.key to null) else entry.value.map {
                        entry.key to it
                    }
                }
                pairs.joinTo(
                        target,
                        separator = "&",
                        transform = ei.g0_2.a
                    )

                if (urlComponents.encodedFragment.isNotEmpty()) {
                    target.append('#')
                    target.append(urlComponents.encodedFragment)
                }
            }
        }
        return target
    }

    /**
     * Instances of km.h_2 use their own toString. Any other continuation's toString runs inside
     * runCatching. If it throws, the class name replaces it in front of the identity hash.
     */
    fun safeToString(obj: Continuation<*>): String = if (obj is km.h_2) obj.toString() else runCatching {
        "$obj@${identityHash(obj)}"
    }.getOrElse {
        "${obj.javaClass.name}@${identityHash(obj)}"
    }

    /**
     * A null part is rendered as the text "null": ("p", null, "c") gives "p:null:c".
     */
    fun joinWithColons(projectId: String, accountId: String?, consentString: String?): String =
        concatWithColon(concatWithColon(projectId, accountId), consentString)

    fun getSimpleClassName(obj: Any): String = obj.javaClass.simpleName

    fun concatWithColon(projectId: String, accountId: String?): String =
        "$projectId:$accountId"

    /**
     * Uses the identity hash, so an overridden hashCode does not affect the result.
     */
    fun identityHash(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

    /**
     * Blocks the calling thread with no timeout until the latch held in latchHolder.b is released.
     */
    fun awaitTaskResult(task: ja.l_2): Any? {
        Objects.requireNonNull(task, "Task must not be null")
        // Reads task.c while holding task.a's monitor. When it is true, the result is returned
        // without registering anything or waiting.
        val isCompleted = synchronized(task.a) { task.c }
        if (isCompleted) {
            return getTaskResult(task)
        }
        val latchHolder = i2.d(null as ByteArray?)
        val executor = ja.d.b
        // The listener is registered on task.b before task.d() and task.c(...) are called. Only
        // then does the thread block on the latch.
        task.b.a(ja.g_2(executor, latchHolder))
        task.d()
        task.c(executor, latchHolder)
        (latchHolder.b as CountDownLatch).await()
        return getTaskResult(task)
    }

    /**
     * Returns task.f() when task.g() is true. Otherwise task.e() becomes the cause of an
     * ExecutionException.
     */
    fun getTaskResult(task: ja.l_2): Any? =
        if (task.g()) {
            task.f()
        } else {
            throw ExecutionException(task.e())
        }

    /**
     * Accepts null and does nothing when the job is null or no longer active.
     */
    fun cancelIfActive(job: Job?) {
        if (job != null && job.isActive) {
            job.cancel()
        }
    }

    override fun a(e: Exception) {
        // Formats the exception into the message text and passes level 5 with no extra arguments.
        ba.x0_2.e.a(
            5,
            String.format("Could not sync active asset packs. %s", e),
            *emptyArray()
        )
    }

    override fun e(): Any? = g8.ba_2.b.e().x()

    /**
     * Never returns a result and ignores format, width and height. Non-empty contents throw one
     * IllegalArgumentException, and empty contents throw another.
     */
    override fun g(contents: String, format: qb.a_2, width: Int, height: Int): rb.b_2 {
        val actualFormat = qb.a_2.QR_CODE
        if (contents.isNotEmpty()) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $actualFormat")
        }
        throw IllegalArgumentException("Found empty contents")
    }

    /**
     * Copies the ad's fields, in constructor order, into a search item that carries the given
     * school.
     */
    fun JobAd.withSchool(school: School): JobSearchItem = JobSearchItem(
        jobId,
        title,
        companyName,
        companyId,
        locationInfo,
        contractType,
        companyLogo,
        privateOffer,
        firstActivatedAt,
        isEarlyApplicant,
        matchedCriteria,
        locations,
        applyType,
        school,
        isPartner
    )

    /**
     * ownerId becomes null when companyId is null or empty, so an empty id is never reported as an
     * owner. isPublic is the inverse of privateOffer.
     */
    fun JobSearchItem.toAnalyticsContent(externalReference: String?): TrackContentInfo = TrackContentInfo(
        id = id,
        type = ContentType.JobOffer,
        ownerId = companyId.takeIf { !companyId.isNullOrEmpty() },
        ownerType = ContentOwnerType.Company,
        isPublic = !privateOffer,
        externalReference = externalReference
    )

    /**
     * Validates the request before opening anything. A negative length or offset, or a length
     * greater than the bytes still allowed in the output, fails with IOException. Any EOFException
     * raised while copying becomes "patch underrun".
     */
    fun copyPatchSegment(
        windowDataOver2G: ByteArray,
        sourceStream: a7.y,
        outputStream: OutputStream,
        inputOffset: Long,
        copyLength: Int,
        bytesRemaining: Long
    ) {
        try {
            if (copyLength < 0) throw IOException("copyLength negative")
            if (inputOffset < 0) throw IOException("inputOffset negative")
            if (copyLength > bytesRemaining) throw IOException("Output length overrun")
            val subRangeSource = ea.s_2(sourceStream, inputOffset, copyLength.toLong())
            // Opens a stream over the whole sub-range.
            synchronized(subRangeSource) {
                subRangeSource.d(0L, subRangeSource.c - subRangeSource.b)
            }.let { subRange ->
                subRange.use {
                    var remaining = copyLength
                    // Copies in chunks of at most 16384 bytes so the shared buffer is never
                    // overrun.
                    while (remaining > 0) {
                        val chunkSize = min(remaining, 16384)
                        var totalRead = 0
                        // read may return fewer bytes than requested, so this loops until the
                        // chunk is full. A -1 before that means the sub-range ended early.
                        while (totalRead < chunkSize) {
                            val read = subRange.read(
                                windowDataOver2G,
                                totalRead,
                                chunkSize - totalRead
                            )
                            if (read == -1) throw IOException("truncated input stream")
                            totalRead += read
                        }
                        outputStream.write(windowDataOver2G, 0, chunkSize)
                        remaining -= chunkSize
                    }
                }
            }
        } catch (e: EOFException) {
            throw IOException("patch underrun", e)
        }
    }

    /**
     * Rebuilds the output from the source plus a patch stream. sizeOut caps the total output. Each
     * opcode's length is added to bytesWritten, so the next opcode sees a smaller bytesRemaining.
     */
    fun applyPatch(
        sourceStream: a7.y,
        patchStream: InputStream,
        outputStream: OutputStream,
        sizeOut: Long
    ) {
        val windowDataOver2G: ByteArray =
            ByteArray(16384)

        var bytesWritten: Long = 0

        val baseInput = BufferedInputStream(patchStream, 4096)
        val patchInput = DataInputStream(baseInput)

        // The header must be this exact int followed by a version byte of 4, or an ea.r_2
        // exception is thrown before any output is written.
        val magic = patchInput.readInt()
        if (magic != -771763713) {
            throw ea.r_2("Unexpected magic=${String.format("%x", magic)}")
        }
        val version = patchInput.read()
        if (version != 4) {
            throw ea.r_2("Unexpected version=$version")
        }

        try {
            while (true) {
                val bytesRemaining: Long = sizeOut - bytesWritten
                var data: Int = patchInput.read()
                // The stream must end with an explicit 0 opcode. Running out of input first is an
                // error.
                if (data == -1) {
                    throw IOException("Patch file overrun")
                }
                if (data == 0) {
                    break
                }

                // Opcodes up to 248 copy literal bytes from the patch, 249 to 255 copy a range of the source.
                if (data <= 246) {
                    // For these opcodes the opcode value itself is the literal length: an opcode
                    // of 10 copies the next 10 patch bytes.
                    copyFromPatchStream(
                        windowDataOver2G,
                        patchInput,
                        outputStream,
                        data,
                        bytesRemaining
                    )
                } else {
                    when (data) {
                        247 -> {
                            // The length is read as an unsigned 16-bit value, 0 to 65535.
                            val len = patchInput.readUnsignedShort()
                            copyFromPatchStream(
                                windowDataOver2G,
                                patchInput,
                                outputStream,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        248 -> {
                            // A signed int length can be negative, which copyFromPatchStream
                            // rejects.
                            val len = patchInput.readInt()
                            copyFromPatchStream(
                                windowDataOver2G,
                                patchInput,
                                outputStream,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        // Opcodes 249 to 255 differ only in the widths of the offset and length
                        // fields. 249 uses a 2-byte offset and a 1-byte length, and 255 uses an
                        // 8-byte offset and a 4-byte length.
                        249 -> {
                            val offset = patchInput.readUnsignedShort().toLong()
                            val len = patchInput.read()
                            if (len == -1) {
                                throw IOException("Unexpected end of patch")
                            }
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        250 -> {
                            val offset = patchInput.readUnsignedShort().toLong()
                            val len = patchInput.readUnsignedShort()
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        251 -> {
                            val offset = patchInput.readUnsignedShort().toLong()
                            val len = patchInput.readInt()
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        252 -> {
                            val offset = patchInput.readInt().toLong()
                            val len = patchInput.read()
                            if (len == -1) {
                                throw IOException("Unexpected end of patch")
                            }
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        253 -> {
                            val offset = patchInput.readInt().toLong()
                            val len = patchInput.readUnsignedShort()
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        254 -> {
                            val offset = patchInput.readInt().toLong()
                            val len = patchInput.readInt()
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }

                        255 -> {
                            val offset = patchInput.readLong()
                            val len = patchInput.readInt()
                            copyPatchSegment(
                                windowDataOver2G,
                                sourceStream,
                                outputStream,
                                offset,
                                len,
                                bytesRemaining
                            )
                            data = len
                        }
                    }
                }
                // Each branch sets data to the number of bytes it wrote, so this keeps the running
                // total that bytesRemaining is derived from.
                bytesWritten += data
            }
        } finally {
            // Flushes whatever was written even when patching fails partway.
            outputStream.flush()
        }
    }

    /**
     * Example: a copyLength of 40000 is copied in chunks of 16384, 16384 and 7232 bytes. readFully
     * throws EOFException if the patch ends before a chunk is full, and this becomes "patch
     * underrun".
     */
    fun copyFromPatchStream(
        windowBufferOver2G: ByteArray,
        inputStream: DataInputStream,
        outputStream: OutputStream,
        copyLength: Int,
        bytesRemaining: Long
    ) {
        if (copyLength < 0) throw IOException("copyLength negative")
        if (copyLength > bytesRemaining) throw IOException("Output length overrun")
        var actualRemaining: Int = copyLength
        while (actualRemaining > 0) {
            try {
                val chunkSize = min(actualRemaining, 16384)
                inputStream.readFully(windowBufferOver2G, 0, chunkSize)
                outputStream.write(windowBufferOver2G, 0, chunkSize)
                actualRemaining -= chunkSize
            } catch (e: EOFException) {
                throw IOException("patch underrun")
            }
        }
    }

    fun requireNonNullProvides(returns: Any?) {
        Objects.requireNonNull(returns, "Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * ByteBuffer.wrap shares the array rather than copying it, so later changes to content show
     * through the buffer.
     */
    fun fromByteArray(content: ByteArray): pi.o_2 {
        val buffer = ByteBuffer.wrap(content, 0, content.size)
        return pi.a_2(buffer)
    }

    /**
     * Returns false if either side is null. Both month and year must match, so the same month in
     * different years gives false. Each calendar reads its fields in its own time zone.
     */
    fun Calendar?.isSameMonth(other: Calendar?): Boolean =
        this != null && other != null && get(Calendar.MONTH) == other.get(Calendar.MONTH) && get(Calendar.YEAR) == other.get(
            Calendar.YEAR
        )

    fun createConverterFactory(format: qm.m_2, mediaType: MediaType): Converter.Factory =
        wb.b_2(mediaType, wb.d.a_2(format))

    /**
     * Null until assigned elsewhere; nothing here sets it.
     */
    var taskExecutor: x.d? = null

    /**
     * Created once, when the object is first initialized, and shared by every caller.
     */
    val sdkInitializer = g8.y8_2()

    val assetPackManager = g8.z8_2()

    /** The localized text of the node (resolveLocalizedString in app/util2/LocalizedStrings.kt). */
    fun resolveLocalizedString(context: Context, localized: MessageNode): String? = context.resolveLocalizedString(localized)

    /**
     * Delegates to the component factory lambda of AnalyticsConnectorRegistrar, using the given
     * container.
     */
    override fun b(container: qa.c_2): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Does nothing with the given map.
     */
    override fun c(map: MutableMap<Any?, Any?>?) {

    }

    override fun clear() {

    }

    /**
     * Always returns null. Together with the empty c and clear, this means the object holds no map
     * of its own.
     */
    override fun d(): MutableMap<Any?, Any?>? = null

    /**
     * Gson calls this to create a collection. Each call returns a new, empty ArrayList, so
     * instances are never shared.
     */
    override fun construct(): Any = ArrayList<Any?>()

    /**
     * Null until assigned elsewhere. Readers must handle the null case.
     */
    var sessionStore: wn.b_2? = null
}

/*
 * Holds two untyped slots, primary and secondary, whose meaning is fixed by whichever constructor
 * ran, with kind recording the role. Each method casts the slots to the types it expects, so
 * callers must only use the methods that match the constructor, or a ClassCastException follows.
 * The roles are: a Glide drawable encoder that delegates to a bitmap encoder; a supplier that
 * builds a BackendRegistry; a builder that either composes two builders or merges a session update
 * Bundle; a Reed-Solomon remainder calculator with a growing generator cache; a string resource
 * lookup; and a WorkId-keyed map of WorkTracker objects. The map methods, except getEntries, lock
 * on the object in primary before touching the map in secondary.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.backend.BackendContextFactory
import app.backend.BackendRegistry
import app.client.AppContextProvider
import app.codec.gf.GaloisField
import app.codec.gf.GaloisPolynomial
import app.inject.Supplier
import logging.Logger
import app.measurement.MeasurementHost
import app.provider.Builder
import app.review.ReviewServiceClient
import app.state.StateHolder
import app.state.StateList
import app.tracking.CoreEvent
import app.tracking.Tracker
import app.util.ChunkState
import app.util.CommonHelper
import app.util.EncoderFactory
import app.util.PackState
import app.util.PackStorage
import app.util.SessionState
import app.util.SessionStore
import app.util.SliceState
import app.util2.AppUtils
import app.work.WorkId
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.play.core.assetpacks.c_2
import com.google.android.play.core.assetpacks.i_2
import com.google.android.play.core.assetpacks.j_2
import com.zenterel.zenterel.R
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Objects

class DynamicHolder : ResourceEncoder<BitmapDrawable>, Supplier<Any?>, Builder, EncoderFactory {
    // Selects which role this instance plays; the meaning of primary and secondary depends on it.
    val kind: Int
    /**
     * First slot: a String, ReviewServiceClient, AppContextProvider, GaloisField, Resources, lock
     * object, StateHolder, PackStorage or j_2, depending on the constructor; it stays null for the
     * MeasurementHost constructor.
     */
    var primary: Any? = null
    /**
     * Second slot: a main-thread Handler, service, host, generator cache, package name,
     * LinkedHashMap, StateList, Builder, Bundle or delegate encoder, depending on the constructor.
     */
    var secondary: Any? = null

    /**
     * Role 6: primary holds the string that getName returns.
     */
    constructor(value: String) {
        kind = 6
        primary = value
    }

    /**
     * Role 10 pairs the client with a Handler bound to the main looper, so work posted through
     * secondary runs on the UI thread.
     */
    constructor(serviceClient: ReviewServiceClient) {
        kind = 10
        secondary = Handler(Looper.getMainLooper())
        primary = serviceClient
    }

    /**
     * Role 7 keeps the service in secondary and the context provider in primary, which is the
     * reverse of the argument order.
     */
    constructor(service: AppMeasurementDynamiteService, provider: AppContextProvider) {
        kind = 7
        secondary = service
        primary = provider
    }

    /**
     * General constructor used by roles without a dedicated overload, such as 8 and the
     * session-bundle builder; the caller chooses kind and must pass slot values of the types that
     * role casts to.
     */
    constructor(first: Any?, second: Any?, type: Int) {
        kind = type
        primary = first
        secondary = second
    }

    /**
     * Role 5 fills only secondary; primary stays null.
     */
    constructor(host: MeasurementHost) {
        kind = 5
        secondary = host
    }

    /**
     * Role 11 seeds the generator cache with the constant polynomial 1, the degree-0 generator, so
     * cache index n always holds the degree-n generator that correctErrors reads.
     */
    constructor(field: GaloisField) {
        kind = 11
        primary = field
        val list: MutableList<GaloisPolynomial> = ArrayList()
        secondary = list
        list.add(GaloisPolynomial(field, intArrayOf(1)))
    }

    /**
     * With type 1, builds an empty StateHolder and StateList and records a SearchBox tracking
     * event. Any other type creates a plain lock object and an insertion-ordered map, which the
     * WorkId methods below rely on.
     */
    constructor(type: Int) {
        kind = type
        if (type == 1) {
            primary = StateHolder<Any?>(null)
            secondary = StateList<Any?>()
            Tracker.instance().track(CoreEvent.SearchBox)
        } else {
            primary = Any()
            secondary = LinkedHashMap<Any, Any>()
        }
    }

    /**
     * Role 4 stores the Resources and the package that owns a known string resource;
     * findStringByName then searches that package by name.
     */
    constructor(context: Context) {
        kind = 4
        Objects.requireNonNull(context, "null reference")
        val resources = context.getResources()
        primary = resources
        // Asking for the package name of a resource that is known to exist yields the package to
        // pass to getIdentifier.
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Both slots must be Suppliers; primary is resolved first. Each call builds a new
     * BackendRegistry from fresh values.
     */
    override fun get(): Any {
        return BackendRegistry(
            ((primary as Supplier<*>).get() as Context),
            (secondary as Supplier<*>).get() as BackendContextFactory
        )
    }

    /**
     * When no destination is recorded, stores the current one and opens the job detail graph. When
     * the recorded id equals the current one, it navigates without updating. When they differ,
     * nothing happens.
     */
    fun navigateWithArgs(bundle: Bundle?) {
        val result = runCatching {
            val lastLoginId = (secondary as DestinationViewModel)
            val lastLogin = lastLoginId.getCurrentDestinationId()

            (primary as NavController).currentDestination?.id.let {
                if (lastLogin == null) {
                    (secondary as DestinationViewModel).setCurrentDestinationId(it)
                    (primary as NavController).navigate(R.id.job_detail_nav_graph, bundle, null, null)
                } else if (lastLogin == it) {
                    (primary as NavController).navigate(R.id.job_detail_nav_graph, bundle, null, null)
                }
            }
        }

        // Any exception from the casts or from navigation is logged and replaced by a deep link to
        // the short list screen.
        result.onFailure { throwable ->
            Logger.error(throwable)
            navigateToUri(Uri.parse("app://ShortListFragment"))
        }
    }

    /**
     * Wraps the drawable's bitmap in a BitmapResource tied to the pool in primary, so the bitmap
     * encoder in secondary can write it to file; its result becomes the return value.
     */
    override fun encode(
        data: Resource<BitmapDrawable>,
        file: File,
        options: Options
    ): Boolean {
        val bitmap = data.get().bitmap
        val bitmapResource = BitmapResource(bitmap, (primary as BitmapPool))
        return (secondary as ResourceEncoder<Bitmap>).encode(bitmapResource, file, options)
    }

    /**
     * Uses the same strategy as the delegate bitmap encoder, so drawables and bitmaps are cached
     * the same way.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return (secondary as ResourceEncoder<*>).getEncodeStrategy(options)
    }

    /**
     * Kind 8 builds both inner builders (primary first) and combines the results. Every other kind
     * treats the slots as a j_2 and a session Bundle.
     */
    override fun build(): Any {
        when (kind) {
            8 -> {
                val context = (primary as PackStorage).build()
                val sessionStore = (secondary as Builder).build()
                return c_2(context, sessionStore as SessionStore)
            }
            else -> {
                // Applies a session update bundle; false when the bundle carries no session id.
                var addedSession = false
                val kt = primary as j_2
                val bundleState = secondary as Bundle
                // Bundle.getInt returns 0 when the key is missing, so 0 doubles as "no session id"
                // and the bundle is ignored.
                val sessionId = bundleState.getInt("session_id")

                if (sessionId != 0) {
                    val sessions = kt.e
                    // A known session gets a status update; an unknown one is built in full from
                    // the bundle's keys.
                    if (sessions.containsKey(sessionId)) {
                        val sessionState = kt.c(sessionId)
                        // The status key is derived from "status" and the pack name stored with
                        // the session, so each pack reads its own entry.
                        val status = bundleState.getInt(
                            AppUtils.concatWithColon(
                                "status",
                                sessionState.state.name
                            )
                        )
                        val previousStatus = sessionState.state.status
                        // Stale update: the stored status is kept, and a notification for that
                        // stored status is sent again. A stored 4 triggers notifyFailed, 5
                        // triggers notifyCancelled and 6 triggers notifyDone; other values send
                        // nothing.
                        if (CommonHelper.shouldMigrate(previousStatus, status)) {
                            j_2.g.log(
                                3,
                                "Found stale update for session %s with status %d.",
                                arrayOf<Any?>(sessionId, sessionState.state.status)
                            )
                            val packName = sessionState.state.name

                            when (sessionState.state.status) {
                                4 -> {
                                    kt.b.service().notifyFailed(
                                        sessionId,
                                        packName
                                    )
                                }
                                5 -> {
                                    kt.b.service()
                                        .notifyCancelled(sessionId)
                                }
                                6 -> {
                                    kt.b.service().notifyDone(
                                        Arrays.asList(*arrayOf(packName))
                                    )
                                }
                            }
                        } else {
                            // The status is accepted before the terminal check, so the stored
                            // state already shows the new value when the terminal handling runs.
                            sessionState.state.status = status

                            // On a terminal status the pack's entry is reset to 0.0 under the
                            // map's lock, and the chunk flags are left as they are.
                            if (CommonHelper.isTerminalStatus(status)) {
                                kt.a(i_2(kt, sessionId))
                                val map = kt.c
                                val packName = sessionState.state.name

                                synchronized(map) {
                                    map.entries.put(packName, 0.0)
                                }
                            } else {
                                val slices = sessionState.state.slices

                                // For a non-terminal status, only the chunks whose intent carries
                                // a data URI are set to ready. Null intents and intents without
                                // data leave their chunk unchanged, so readiness only ever moves
                                // from false to true here.
                                for (sliceState in slices) {
                                    val intents =
                                        bundleState.getParcelableArrayList<Intent>(
                                            AppUtils.joinWithColons(
                                                "chunk_intents",
                                                sessionState.state.name,
                                                sliceState.id
                                            )
                                        )

                                    if (intents != null) {
                                        for (chunkIndex in 0 until intents.size) {
                                            if (intents[chunkIndex] != null) {
                                                if (intents[chunkIndex].data != null) {
                                                    sliceState.chunks[chunkIndex].ready = true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A new session takes its pack name from the bundle; pack version, status,
                        // total size and slice ids are then read under keys that include that
                        // name.
                        val packName = j_2.d(bundleState)
                        val packVersion = bundleState.getLong(
                            AppUtils.concatWithColon(
                                "pack_version",
                                packName
                            )
                        )
                        val status = bundleState.getInt(
                            AppUtils.concatWithColon(
                                "status",
                                packName
                            )
                        )
                        val totalBytesToDownload = bundleState.getLong(
                            AppUtils.concatWithColon(
                                "total_bytes_to_download",
                                packName
                            )
                        )
                        val sliceIds = bundleState.getStringArrayList(
                            AppUtils.concatWithColon(
                                "slice_ids",
                                packName
                            )
                        )
                        val slices = ArrayList<SliceState>()
                        // A missing slice id list gives a pack with no slices instead of failing.
                        val sliceIds2 = sliceIds ?: Collections.emptyList<String>()

                        for (sliceId in sliceIds2) {
                            var added: Boolean
                            val chunkIntents = bundleState.getParcelableArrayList<Intent>(
                                AppUtils.joinWithColons("chunk_intents", packName, sliceId)
                            )
                            val chunks = ArrayList<ChunkState>()
                            val chunkIntentList =
                                chunkIntents ?: Collections.emptyList<Intent>()
                            val chunkIterator = chunkIntentList.iterator()

                            // One ChunkState per intent slot, in order; a null slot yields a chunk
                            // created with false. Three intents of which the second is null give
                            // chunks true, false, true.
                            while (chunkIterator.hasNext()) {
                                val intent = chunkIterator.next()
                                added = intent != null

                                val chunkState = ChunkState(added)
                                chunks.add(chunkState)
                            }

                            val uncompressedHash = AppUtils.joinWithColons(
                                "uncompressed_hash_sha256",
                                packName,
                                sliceId
                            )
                            val hashKey = bundleState.getString(uncompressedHash)

                            val uncompressedSize = AppUtils.joinWithColons(
                                "uncompressed_size",
                                packName,
                                sliceId
                            )
                            // getLong returns 0 when the size key is absent.
                            val sizeKey = bundleState.getLong(uncompressedSize)

                            val patchFormatKey = AppUtils.joinWithColons(
                                "patch_format",
                                packName,
                                sliceId
                            )
                            val patchFormatVersion = bundleState.getInt(patchFormatKey, 0)

                            // A slice records either a patch format or a compression format, never
                            // both. A patch format of 2 gives compression 0 and patch 2; a patch
                            // format of 0 makes the code read the compression format, defaulting
                            // to 0.
                            val sliceState = if (patchFormatVersion != 0) {
                                SliceState(
                                    sliceId,
                                    hashKey,
                                    sizeKey,
                                    chunks,
                                    0,
                                    patchFormatVersion
                                )
                            } else {
                                val compressionFormatKey = AppUtils.joinWithColons(
                                    "compression_format",
                                    packName,
                                    sliceId
                                )
                                val compressionFormatVersion = bundleState.getInt(
                                    compressionFormatKey,
                                    0
                                )

                                SliceState(
                                    sliceId,
                                    hashKey,
                                    sizeKey,
                                    chunks,
                                    compressionFormatVersion,
                                    0
                                )
                            }

                            slices.add(sliceState)
                        }

                        val packState = PackState(
                            packName,
                            packVersion,
                            status,
                            totalBytesToDownload,
                            slices
                        )
                        // The app version code is read from a key without a pack name, so it
                        // applies to the whole session.
                        val sessionState = SessionState(
                            sessionId,
                            bundleState.getInt("app_version_code"),
                            packState
                        )
                        kt.e.put(sessionId, sessionState)
                    }
                    // True for any non-zero session id, including stale updates, which change no
                    // stored status.
                    addedSession = true
                }

                return addedSession
            }
        }
    }

    /**
     * Computes Reed-Solomon check symbols in place. The first size-ecBytes entries are the
     * message, and the remainder of message·x^ecBytes divided by the generator overwrites the last
     * ecBytes entries. Example: size 10 and ecBytes 4 give 6 data symbols; check symbols go into
     * indices 6 to 9.
     */
    fun correctErrors(data: IntArray, ecBytes: Int) {
        // Check if there are error correction bytes
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }

        // Calculate the number of data bytes
        val dataBytes = data.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }

        // Check if the generator size is insufficient for the desired number of error correction bytes
        if (ecBytes >= (secondary as List<*>).size) {
            // The cache grows lazily: with only [1] cached and ecBytes 3, the loop runs for i = 1,
            // 2, 3 and appends the degree-1, 2 and 3 generators, leaving index 3 ready.
            val secondaryList = secondary as MutableList<GaloisPolynomial>

            var lastSecondary = secondaryList[secondaryList.size - 1]

            for (i in (secondary as List<*>).size..ecBytes) {
                val primaryField = primary as GaloisField

                // Each step multiplies the previous generator by (x + α^(i-1+generatorBase)), so
                // consecutive roots start at the field's generator base.
                val nextGen = GaloisPolynomial(
                    primaryField, intArrayOf(
                        1,
                        primaryField.expTable[i - 1 + primaryField.generatorBase]
                    )
                )

                // Multiply the last generator by the new generator [1, exp(i - 1 + generatorBase)]
                if (lastSecondary.field != primaryField) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }

                if (lastSecondary.isZero() || nextGen.isZero()) {
                    lastSecondary = lastSecondary.field.zero
                } else {
                    // Multiply two polynomials by hand
                    val aCoefficients = lastSecondary.coefficients
                    val aLength = aCoefficients.size
                    val bCoefficients = nextGen.coefficients
                    val bLength = bCoefficients.size
                    val product = IntArray(aLength + bLength - 1)

                    for (aIndex in 0 until aLength) {
                        val coeffA = aCoefficients[aIndex]
                        for (bIndex in 0 until bLength) {
                            // In a characteristic-2 field, XOR both adds and subtracts, so each
                            // product term is accumulated with xor.
                            product[aIndex + bIndex] =
                                product[aIndex + bIndex] xor lastSecondary.field.multiply(coeffA, bCoefficients[bIndex])
                        }
                    }

                    lastSecondary = GaloisPolynomial(lastSecondary.field, product)
                }

                // Add the new generator to the list
                (secondary as MutableList<GaloisPolynomial>).add(lastSecondary)
            }
        }

        // Get the generator polynomial for the desired number of error correction bytes
        val generator = (secondary as List<GaloisPolynomial>)[ecBytes]

        // Create a copy of the data bytes
        val actualInfo = IntArray(dataBytes)
        // Only the message part is copied; the old contents of the check region do not affect the
        // result.
        System.arraycopy(data, 0, actualInfo, 0, dataBytes)

        // Create a polynomial representation of the data and multiply by x^ecBytes
        val primaryField = primary as GaloisField
        val infoPoly = GaloisPolynomial(primaryField, actualInfo)
            .multiplyByMonomial(ecBytes, 1)

        // Polynomial division of the data by the generator
        if (infoPoly.field != generator.field) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.isZero()) {
            throw IllegalArgumentException("Divide by 0")
        }

        var quotient = infoPoly.field.zero
        var remainder = infoPoly

        val denominatorLeadingTerm =
            generator.getCoefficient(generator.coefficients.size - 1)
        val field = infoPoly.field

        // Inverse of the generator's leading coefficient
        if (denominatorLeadingTerm == 0) {
            throw ArithmeticException()
        }

        // This is the multiplicative inverse of the generator's leading coefficient,
        // α^(size-1-log(c)), since α^(size-1) equals 1 in the field.
        val factorus = field.expTable[field.size - field.logTable[denominatorLeadingTerm] - 1]

        // Long division: each pass cancels the remainder's top term with a scaled, shifted copy of
        // the generator, until the remainder's degree is below the generator's.
        while (remainder.coefficients.size - 1 >= generator.coefficients.size - 1 && !remainder.isZero()) {
            val degreeDifference =
                remainder.coefficients.size - 1 - (generator.coefficients.size - 1)

            val scale = infoPoly.field.multiply(
                remainder.getCoefficient(remainder.coefficients.size - 1),
                factorus
            )

            // scale times the inverse leading term makes the top coefficients match, so
            // subtracting term removes the remainder's highest-degree term.
            val term = generator.multiplyByMonomial(degreeDifference, scale)

            // Monomial scale * x^degreeDifference
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val iterationQuotient = if (scale == 0) {
                field.zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                GaloisPolynomial(field, monomialCoefficients)
            }

            quotient = quotient.addOrSubtract(iterationQuotient)
            remainder = remainder.addOrSubtract(term)
        }

        // Write the remainder coefficients to the output data, padded with leading zeros
        val remainderCoefficients = remainder.coefficients
        // A remainder may have fewer than ecBytes coefficients, for example when its top terms
        // cancelled. With ecBytes 4 and 3 coefficients, data[6] is set to 0 and the coefficients
        // fill data[7] to data[9].
        val numZeroCoefficients = ecBytes - remainderCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            data[dataBytes + i] = 0
        }

        System.arraycopy(
            remainderCoefficients,
            0,
            data,
            dataBytes + numZeroCoefficients,
            remainderCoefficients.size
        )
    }

    /**
     * getIdentifier returns 0 when no string of that name exists in the stored package, which
     * becomes null here rather than an exception from getString.
     */
    fun findStringByName(itemName: String): String? {
        val resId = (primary as Resources).getIdentifier(
            itemName,
            "string",
            secondary as String
        )

        return if (resId == 0) {
            null
        } else {
            (primary as Resources).getString(resId)
        }
    }

    /**
     * Returns the removed tracker, or null if the id was not present.
     */
    fun removeById(id: WorkId): WorkTracker? {
        var previousValue: WorkTracker?
        synchronized(primary!!) {
            previousValue = (secondary as MutableMap<WorkId, WorkTracker>).remove(id)
        }
        return previousValue
    }

    /**
     * Matches by work spec id, so one call can remove several WorkIds that share it; the result
     * keeps the map's insertion order.
     */
    fun removeByWorkSpecId(workSpecId: String): List<WorkTracker> {
        val results: List<WorkTracker>
        synchronized(primary!!) {
            val map = secondary as MutableMap<WorkId, WorkTracker>
            // Find the subset of entries that we want to remove
            val removed: MutableMap<WorkId, WorkTracker> = LinkedHashMap()
            // Matches are gathered first and removed afterwards, because removing during iteration
            // of entries would throw ConcurrentModificationException.
            for ((key, value) in map.entries) {
                if (key.workSpecId == workSpecId) {
                    removed[key] = value
                }
            }

            // Remove the matching keys
            for (key in removed.keys) {
                (secondary as MutableMap<*, *>).remove(key)
            }
            results = removed.values.toList()
        }
        return results
    }

    /**
     * Doing the lookup and the insert under one lock means concurrent callers asking for the same
     * id get the same WorkTracker.
     */
    fun getOrCreate(id: WorkId): WorkTracker {
        val result: WorkTracker
        synchronized(primary!!) {
            val map = secondary as MutableMap<WorkId, WorkTracker>
            var wt = map[id]
            if (wt == null) {
                wt = WorkTracker(id)
                map[id] = wt
            }
            result = wt
        }
        return result
    }

    /**
     * Valid for role 6, where primary holds the string passed to the constructor.
     */
    fun getName(): String {
        return primary as String
    }

    /**
     * True whenever a tracker is stored for the id, whether getOrCreate made it or not.
     */
    fun isChecked(id: WorkId): Boolean {
        synchronized(primary!!) {
            return (secondary as Map<*, *>).containsKey(id)
        }
    }

    /**
     * Returns the map itself without taking the lock, so callers see later changes and must
     * synchronize on primary when they iterate it.
     */
    fun getEntries(): Map<*, *> {
        return secondary as Map<*, *>
    }
}

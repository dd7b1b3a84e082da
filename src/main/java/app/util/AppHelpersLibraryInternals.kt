/*
 * Gathers many unrelated static helpers in one companion object: Parcel field writers, Kotlin
 * function-type descriptor utilities, SQLite schema readers, QR matrix and color math, JSON format
 * building, byte escaping and coroutine starters. The class itself also supplies a current flag
 * value, heap ByteBuffers and fresh TreeMaps through the interfaces it implements. The Parcel
 * writers share one layout: beginObjectHeader writes a header int and a zero length placeholder,
 * the payload follows, and finishObjectHeader must be called with the returned start to patch the
 * length. The function-type helpers read type arguments in the order createFunctionType builds
 * them: context receivers, then the optional extension receiver, then the parameters, then the
 * return type, with the context count kept in a contextFunctionTypeParams annotation.
 */
package app.util

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.widget.EditText

import annotations.Annotations
import annotations.AnnotationsImpl
import annotations.BuiltInAnnotation
import bufferio.BufferFunctions
import builtins.BuiltIns
import builtins.StandardNames
import channels.OutputChannel
import chunks.ChunkBuffer
import colors.ColorMath
import constants.IntValue
import constants.StringValue
import core.Utilities
import definitions.InstanceFactory
import descriptorimpl.ValueParameterImpl
import descriptors.CallableDescriptor
import descriptors.ClassDescriptor
import descriptors.ClassKind
import descriptors.DeclarationDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.ValueParameterDescriptor
import descriptorutils.DescriptorUtilities
import dispatch.DispatchedResume
import errors.DefinitionOverrideException
import flags.ByteSequence
import flags.FlagProvider
import flags.FlagReader
import functions.FunctionKind
import http.UrlProtocol
import javascopes.StaticClassScope
import jsonformat.JsonFormat
import jsonformat.JsonFormatBuilder
import jsonformat.JsonFormatConfiguration
import jsonformat.JsonFormatImpl
import lookup.LookupLocation
import lookup.LookupTracker
import memory.Allocator
import names.Name
import packetheads.PacketHeads
import packets.PacketInput
import protobuf.GeneratedMessage
import qrcode.ByteMatrix
import rendering.Keywords
import resolve.DescriptorChecks
import roomschema.TableDetails
import segments.SegmentedBytes
import serialdescriptors.ContextualSerialDescriptor
import serialinternal.EnumSerialDescriptor
import serialinternal.EnumValuesSerializer
import serialinternal.NullableSerialDescriptor
import sqlite.SqlDatabase
import sqliteframework.FrameworkSqlDatabase
import suppliers.ValueSupplier
import sync.LockObject
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.TypeFactory
import types.TypeProjection

import com.algolia.search.exception.AlgoliaClientException
import com.bugsnag.android.ErrorType
import com.google.gson.internal.ObjectConstructor
import com.zenterel.zenterel.R

import java.io.EOFException
import java.io.Reader
import java.io.StringWriter
import java.nio.ByteBuffer
import java.util.TreeMap

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Apart from the companion helpers, an instance answers three interfaces: get reads the flag
 * provider, alloc and free deal in heap ByteBuffers, and construct builds a new empty TreeMap.
 */
open class AppHelpersLibraryInternals :
    ObjectConstructor<Any>,
    ValueSupplier,
    Allocator
{
    companion object {
        val lock = LockObject()
        /**
         * instance and defaultInstance are two separately built objects, so comparing them by
         * identity gives false even though they behave alike.
         */
        val instance: AppHelpersLibraryInternals = AppHelpersLibraryInternals()
        val defaultInstance: AppHelpersLibraryInternals = AppHelpersLibraryInternals()

        /**
         * Unwraps nullable wrappers recursively until a contextual descriptor is reached and
         * returns its class. A nullable wrapper around a contextual descriptor yields the
         * contextual kClass, and any other descriptor, wrapped or not, yields null.
         */
        fun getOriginalDescriptor(descriptor: SerialDescriptor): KClass<*>? {
            if (descriptor is ContextualSerialDescriptor) return descriptor.kClass

            if (descriptor is NullableSerialDescriptor) return getOriginalDescriptor(descriptor.original)

            return null
        }

        /**
         * Falls back to defaultValue only when the attribute can't be resolved. A resolved
         * attribute always goes through resolveResourceOrValue, and its result is returned as it
         * is.
         */
        fun resolveAttrOrDefault(context: Context, attr: Int, defaultValue: Int): Int {
            val typedValue = AttributeResolver.resolve(context, attr)

            val toTap = if (typedValue != null) resolveResourceOrValue(context, typedValue) else defaultValue

            return toTap
        }

        /**
         * Resumes the intercepted continuation with Unit through the cancellable resume path. Any
         * throwable raised while starting is first passed to completion as a failure and then
         * rethrown, so the caller sees it too.
         */
        fun runSuspendBlock(continuation: Continuation<Unit>, completion: Continuation<*>) {
            try {
                DispatchedResume.resumeCancellableWith(continuation.intercepted(), Unit, null)
                return
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Builds a coroutine from the block with the given receiver and completion, intercepts it
         * and resumes it with Unit. It shares runSuspendBlock's failure rule: an exception during
         * start fails completion and is also rethrown.
         */
        fun startCoroutine(block: suspend Any?.() -> Any?, receiver: Any?, completion: Continuation<Any?>) {
            try {
                DispatchedResume.resumeCancellableWith(
                    block.createCoroutineUnintercepted(receiver, completion).intercepted(),
                    Unit,
                    null
                )
                return
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Returns the first count type arguments, where count comes from the
         * contextFunctionTypeParams annotation. In the argument order createFunctionType uses,
         * these are the context receiver types. For context(A) B.(C) -> D the arguments are [A, B,
         * C, D] with count 1, so the result is [A]. With no annotation the count is 0 and the list
         * is empty.
         */
        fun getFunctionParameterTypes(
            type: KotlinType
        ): List<KotlinType> {
            isFunctionType(type)

            val count = getCountFromAnnotation(type)

            return if (count == 0) emptyList()
            else type.getArguments().subList(0, count).map { projection: TypeProjection -> projection.getType() }
        }

        /**
         * Reads one element of a repeated protobuf extension. It fails with
         * IllegalArgumentException when the extension is not repeated. An index at or past the
         * current size gives null, and an absent field counts as size 0.
         */
        fun getRepeatedFieldElement(
            message: GeneratedMessage.ExtendableMessage,
            extension: GeneratedMessage.GeneratedExtension,
            index: Int
        ): Any? {
            message.verifyExtensionContainingType(extension)
            val fieldSet = message.extensions
            val descriptor = extension.descriptor
            if (!descriptor.isRepeated) {
                throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
            }
            val field = fieldSet.getField(descriptor)

            // The containing-type check and the repeated check run again before the element is
            // read. An in-range element is converted by fromFieldSetType before it is returned.
            return if (index < (if (field == null) 0 else (field as List<*>).size)) {
                message.verifyExtensionContainingType(extension)
                val repeatedFieldSet = message.extensions
                val repeatedDescriptor = extension.descriptor
                if (!repeatedDescriptor.isRepeated) {
                    throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
                }
                val repeatedField = repeatedFieldSet.getField(repeatedDescriptor) ?: throw IndexOutOfBoundsException()
                extension.fromFieldSetType((repeatedField as List<*>)[index])
            } else {
                null
            }
        }

        /**
         * Maps a class descriptor to its FunctionKind. Only classes under the kotlin package whose
         * fully qualified name is safe and not the root are considered, and the short name is
         * parsed against the parent package. Anything else, including a class whose name doesn't
         * parse, gives null.
         */
        fun getClassId(descriptor: DeclarationDescriptor): FunctionKind? {
            if (descriptor !is ClassDescriptor) return null

            if (!BuiltIns.isUnderKotlinPackage(descriptor)) return null

            val fqName = DescriptorUtilities.getFqNameUnsafe(descriptor)

            if (!fqName.isSafe() || fqName.isRoot()) {
                return null
            }

            val className = fqName.shortName().asString()
            val packageName = fqName.toSafe().parent()

            return FunctionKind.Companion.parseClassName(className, packageName)?.kind
        }

        /**
         * A boolean field is written as two ints: the field id OR'd with a fixed flag, then 1 for
         * true or 0 for false. No length placeholder is written, unlike the object writers.
         */
        fun writeBoolean(parcel: Parcel, id: Int, value: Boolean) {
            parcel.writeInt(id or 0x40000)
            parcel.writeInt(if (value) 1 else 0)
        }

        /**
         * Walks up the supertypes for the first one that is a class or an enum class, skipping
         * Any. It returns that superclass's static scope when it is a StaticClassScope and
         * otherwise repeats the search from that superclass. The result is null when no such
         * superclass exists.
         */
        fun findContainingPackage(classDescriptor: ClassDescriptor): StaticClassScope? {
            var superClass: ClassDescriptor? = null

            for (supertype in classDescriptor.getDefaultType().getConstructor().getSupertypes()) {
                if (BuiltIns.isAny(supertype)) continue

                val classifier = supertype.getConstructor().getDeclarationDescriptor()

                if (DescriptorChecks.isKindOf(classifier, ClassKind.CLASS) || DescriptorChecks.isEnumClass(classifier)) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }

            if (superClass == null) return null

            val scope = superClass.getStaticScope()

            return (scope as? StaticClassScope) ?: findContainingPackage(superClass)
        }

        /**
         * A null bundle writes nothing at all, not even the field header, so a reader sees the
         * field as absent. The same rule holds for every object writer below that takes a nullable
         * value.
         */
        fun writeBundle(parcel: Parcel, id: Int, bundle: Bundle?) {
            bundle ?: return

            val start = beginObjectHeader(parcel, id)
            parcel.writeBundle(bundle)
            finishObjectHeader(parcel, start)
        }

        /**
         * Returns the extension receiver type, which sits right after the context receivers at
         * index count. Types without the extension-function annotation give null. For context(A)
         * B.(C) -> D, count is 1 and the result is B.
         */
        fun getExtensionReceiverType(type: KotlinType): KotlinType? {
            isFunctionType(type)

            if (type.getAnnotations().findAnnotation(StandardNames.FqNames.extensionFunctionType) == null) return null

            val count = getCountFromAnnotation(type)

            return type.getArguments()[count].getType()
        }

        fun writeBinder(parcel: Parcel, id: Int, binder: IBinder?) {
            binder ?: return

            val start = beginObjectHeader(parcel, id)
            parcel.writeStrongBinder(binder)
            finishObjectHeader(parcel, start)
        }

        /**
         * The return type is always the last type argument, whatever receivers or parameters come
         * before it.
         */
        fun getReturnType(type: KotlinType): KotlinType {
            isFunctionType(type)

            return type.getArguments().last().getType()
        }

        fun writeIntField(parcel: Parcel, id: Int, value: Int) {
            parcel.writeInt(id or 0x40000)
            parcel.writeInt(value)
        }

        /**
         * Returns the value-parameter projections: it skips the context receivers and, when
         * present, the extension receiver, and it leaves out the trailing return type. For
         * context(A) B.(C, D) -> E the arguments are [A, B, C, D, E], the skip is 1 + 1, and
         * subList(2, 4) gives [C, D].
         */
        fun getValueArguments(type: KotlinType): List<TypeProjection> {
            isFunctionType(type)

            val arguments = type.getArguments()

            return arguments.subList(
                getCountFromAnnotation(type) +
                    if (!isFunctionType(type)) 0 else {
                        if (type.getAnnotations().findAnnotation(StandardNames.FqNames.extensionFunctionType) == null) 0 else 1
                    },
                arguments.size - 1
            )
        }

        fun writeIntArray(parcel: Parcel, id: Int, values: IntArray?) {
            values ?: return

            val start = beginObjectHeader(parcel, id)
            parcel.writeIntArray(values)
            finishObjectHeader(parcel, start)
        }

        /**
         * A long field uses a different flag in its header int than the int and boolean fields do,
         * followed by the eight-byte value.
         */
        fun writeLong(parcel: Parcel, id: Int, value: Long) {
            parcel.writeInt(id or 0x80000)
            parcel.writeLong(value)
        }

        /**
         * The parcelable writes itself between the header and the length patch, so its own
         * writeToParcel decides the payload size that finishObjectHeader records.
         */
        fun writeParcelable(
            parcel: Parcel,
            id: Int,
            parcelable: Parcelable?,
            flags: Int
        ) {
            parcelable ?: return

            val start = beginObjectHeader(parcel, id)
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        fun writeString(parcel: Parcel, id: Int, value: String?) {
            value ?: return

            val start = beginObjectHeader(parcel, id)
            parcel.writeString(value)
            finishObjectHeader(parcel, start)
        }

        fun writeStringList(parcel: Parcel, id: Int, list: List<String?>?) {
            list ?: return

            val start = beginObjectHeader(parcel, id)
            parcel.writeStringList(list)
            finishObjectHeader(parcel, start)
        }

        /**
         * Writes the element count, then each element. A null element is written as a single 0
         * int, and a present one goes through writeParcelableWithSize, which writes its payload
         * size followed by the payload. The whole array is wrapped in one object header.
         */
        fun writeParcelableArray(
            parcel: Parcel,
            id: Int,
            parcelables: Array<out Parcelable?>?,
            flags: Int
        ) {
            parcelables ?: return

            val start = beginObjectHeader(parcel, id)
            val length = parcelables.size
            parcel.writeInt(length)

            var index = 0

            while (index < length) {
                val parcelable = parcelables[index]

                // The 0 written here takes the place of the size int that writeParcelableWithSize
                // would otherwise write.
                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelableWithSize(parcel, parcelable, flags)
                }

                index++
            }

            finishObjectHeader(parcel, start)
        }

        /**
         * True only for the classes whose FunctionKind is Function or SuspendFunction. A type with
         * no declaration descriptor is never a function type.
         */
        fun isFunctionType(type: KotlinType): Boolean {
            val classifier = type.getConstructor().getDeclarationDescriptor() ?: return false
            val kind = getClassId(classifier)
            return kind == FunctionKind.Function || kind == FunctionKind.SuspendFunction
        }

        /**
         * Follows the same layout as writeParcelableArray but always passes flags 0 to each
         * element.
         */
        fun writeParcelableList(parcel: Parcel, id: Int, list: List<*>?) {
            list ?: return

            val start = beginObjectHeader(parcel, id)
            val size = list.size
            parcel.writeInt(size)
            var index = 0

            while (index < size) {
                // Each element is cast to Parcelable, so a non-null element of another type throws
                // ClassCastException partway through the write.
                val parcelable = list[index] as Parcelable?

                if (parcelable == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelableWithSize(parcel, parcelable, 0)
                }

                index += 1
            }
            finishObjectHeader(parcel, start)
        }

        /**
         * Maps 0 to 1, 1 to 2 and so on up to 5 to 6, because a candidate is returned when it is
         * one more than value. For example, value 2 returns 3. Any value outside 0 to 5 returns 1.
         */
        fun fromValue(value: Int): Int {
            for (candidate in intArrayOf(
                1,
                2,
                3,
                4,
                5,
                6
            )) {
                if (candidate == 0) {
                    throw NullPointerException()
                }

                if (candidate - 1 == value) {
                    return candidate
                }
            }

            return 1
        }

        // Writes a field header with a length placeholder and returns where the payload starts.
        fun beginObjectHeader(parcel: Parcel, id: Int): Int {
            // The header int is the id OR'd with a fixed mask, and the following 0 is the length
            // placeholder that finishObjectHeader later overwrites. The returned position is the
            // first payload byte.
            parcel.writeInt(id or -0x10000)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /**
         * The first read runs with the caller's identity. Only a SecurityException triggers a
         * second read, made with the calling identity cleared.
         */
        fun callWithClearedIdentity(reader: FlagReader): Any? {
            try {
                return reader.read()
            } catch (e: SecurityException) {
                // The cleared identity is restored in finally, so it comes back even when the
                // retry throws.
                val clearCallingIdentity = Binder.clearCallingIdentity()

                try {
                    return reader.read()
                } finally {
                    Binder.restoreCallingIdentity(clearCallingIdentity)
                }
            }
        }

        /**
         * Escapes bytes as a quoted literal: double quote, single quote and backslash get a
         * backslash prefix, bell through carriage return use their letter escapes, and other
         * printable ASCII is copied unchanged.
         */
        fun escapeBytes(bytes: ByteSequence): String {
            val builder = StringBuilder(bytes.size())

            for (i in 0 until bytes.size()) {
                val value = bytes.byteAt(i)

                if (value.toInt() != 34) {
                    if (value.toInt() != 39) {
                        if (value.toInt() != 92) {
                            when (value.toInt()) {
                                7 -> {
                                    builder.append("\\a")
                                }

                                8 -> {
                                    builder.append("\\b")
                                }

                                9 -> {
                                    builder.append("\\t")
                                }

                                10 -> {
                                    builder.append("\\n")
                                }

                                11 -> {
                                    builder.append("\\v")
                                }

                                12 -> {
                                    builder.append("\\f")
                                }

                                13 -> {
                                    builder.append("\\r")
                                }

                                else -> {
                                    // Bytes are signed, so every value of 128 or more arrives
                                    // negative and falls into this branch along with the control
                                    // characters.
                                    if (value.toInt() < 32 || value.toInt() > 126) {
                                        builder.append('\\')
                                        // Writes three octal digits from the low eight bits. A
                                        // byte of 200 arrives as -56, and its bits 11001000 give
                                        // the digits 3, 1 and 0, so the output is \310.
                                        builder.append((48 + (value.toInt() ushr 6 and 3)).toChar())
                                        builder.append((48 + (value.toInt() ushr 3 and 7)).toChar())
                                        builder.append((48 + (value.toInt() and 7)).toChar())
                                    } else {
                                        builder.append(value.toInt().toChar())
                                    }
                                }
                            }
                        } else {
                            builder.append("\\\\")
                        }
                    } else {
                        builder.append("\\'")
                    }
                } else {
                    builder.append("\\\"")
                }
            }
            return builder.toString()
        }

        /**
         * Compares the protocol's name only, so a protocol is secure exactly when it is named
         * https or wss.
         */
        fun isSecureScheme(protocol: UrlProtocol): Boolean {
            return protocol.name == "https" || protocol.name == "wss"
        }

        // Patches the length placeholder written by beginObjectHeader.
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            val dataPosition = parcel.dataPosition()

            // The length placeholder sits in the four bytes just before start. The method writes
            // the number of payload bytes there and then moves back to the end. For example, with
            // start 8 and end 20 it writes 12 at position 4 and leaves the position at 20.
            parcel.setDataPosition(start - 4)

            parcel.writeInt(dataPosition - start)

            parcel.setDataPosition(dataPosition)
        }

        /**
         * Returns true when no row from index from up to, but not including, index to has a 1 in
         * the given column. A range that runs past the rows or starts below 0 gives false, and an
         * empty range gives true.
         */
        fun isColumnEmptyInRange(
            rows: Array<ByteArray>,
            column: Int,
            from: Int,
            to: Int
        ): Boolean {
            if (from < 0 ||
                rows.size < to
            ) {
                return false
            }

            var j = from

            while (j < to) {
                if (rows[j][column].toInt() == 1) {
                    return false
                }

                j += 1
            }

            return true
        }

        /**
         * Reserves an int slot, lets the parcelable write itself and then goes back to overwrite
         * the slot with the payload length. The 1 written first is only a placeholder, and the
         * position ends after the payload.
         */
        fun writeParcelableWithSize(
            parcel: Parcel,
            parcelable: Parcelable,
            flags: Int
        ) {
            val dataPosition = parcel.dataPosition()

            parcel.writeInt(1)

            val payloadStart = parcel.dataPosition()

            parcelable.writeToParcel(parcel, flags)

            val payloadEnd = parcel.dataPosition()

            // The size is measured from payloadStart, so it doesn't include the size int itself.
            parcel.setDataPosition(dataPosition)

            parcel.writeInt(payloadEnd - payloadStart)

            parcel.setDataPosition(payloadEnd)
        }

        /**
         * Applies builderAction to a builder seeded from the default format and then checks the
         * settings before freezing them into a configuration. Each invalid combination throws
         * IllegalArgumentException instead of producing a format.
         */
        fun createJson(builderAction: (JsonFormatBuilder) -> Unit): JsonFormat {
            val builder = JsonFormatBuilder(JsonFormat.Default)

            builderAction.invoke(builder)

            // Array polymorphism is only accepted while the class discriminator is still the value
            // "type".
            if (builder.useArrayPolymorphism && builder.classDiscriminator != "type") {
                throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
            }

            // Without pretty printing, the indent must stay at four spaces. With pretty printing,
            // a custom indent may only contain spaces, tabs, carriage returns and newlines.
            if (!builder.prettyPrint) {
                if (builder.prettyPrintIndent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (builder.prettyPrintIndent != "    ") {
                val indent = builder.prettyPrintIndent
                var allWhitespace = true

                for (ch in indent) {
                    if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                        allWhitespace = false
                        break
                    }
                }

                if (!allWhitespace) {
                    throw IllegalArgumentException(
                        "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " +
                            builder.prettyPrintIndent
                    )
                }
            }

            // The twelve builder settings are passed in the order the configuration's constructor
            // takes them, and the serializers module goes to the format separately.
            val configuration = JsonFormatConfiguration(
                builder.encodeDefaults,
                builder.ignoreUnknownKeys,
                builder.isLenient,
                builder.allowStructuredMapKeys,
                builder.prettyPrint,
                builder.explicitNulls,
                builder.prettyPrintIndent,
                builder.coerceInputValues,
                builder.useArrayPolymorphism,
                builder.classDiscriminator,
                builder.allowSpecialFloatingPointValues,
                builder.useAlternativeNames
            )

            return JsonFormatImpl(configuration, builder.serializersModule)
        }

        /**
         * Scales the overlay's alpha by ratio and composites the result over the background. An
         * overlay with alpha 200 and a ratio of 0.5 is drawn at alpha 100. A ratio of 0 leaves
         * only the background's contribution.
         */
        fun blendColors(background: Int, overlay: Int, ratio: Float): Int {
            return ColorMath.composite(
                ColorMath.setAlpha(
                    overlay,
                    Math.round(
                        Color.alpha(overlay) * ratio
                    )
                ),
                background
            )
        }

        /**
         * Compares the signed byte, so the result is true for unsigned values 0x00 to 0x7F and
         * 0xC0 to 0xFF and false only for 0x80 to 0xBF.
         */
        fun isContinuationByte(value: Byte): Boolean {
            return value > -65
        }

        fun throwDuplicateDefinition(factory: InstanceFactory<*>, mapping: String) {
            throw DefinitionOverrideException("Already existing definition for ${factory.beanDefinition} at $mapping")
        }

        /**
         * Scans every row, or every column when isHorizontal is false, for runs of equal bytes.
         * Each run of five or more adds 3 plus its length beyond five, so a run of 7 adds 5 and a
         * run of 4 adds nothing.
         */
        fun calculateRunPenalty(matrix: ByteMatrix, isHorizontal: Boolean): Int {
            val outerLimit = if (isHorizontal) matrix.height else matrix.width
            val innerLimit = if (isHorizontal) matrix.width else matrix.height
            val array = matrix.bytes as Array<ByteArray>

            var penalty = 0
            var outer = 0

            while (outer < outerLimit) {
                // Starting previous at -1 makes the first cell of each line open a new run, unless
                // a cell itself holds -1.
                var previous: Byte = -1

                var runLength = 0

                var inner = 0

                while (inner < innerLimit) {
                    val current = if (isHorizontal) array[outer][inner] else array[inner][outer]

                    if (current == previous) {
                        runLength += 1
                    } else {
                        if (runLength >= 5) {
                            penalty += (runLength - 5) + 3
                        }

                        previous = current
                        runLength = 1
                    }

                    inner += 1
                }

                // A run that reaches the end of a line never meets a differing cell, so it is
                // scored here before the next line begins.
                if (runLength >= 5) {
                    penalty += (runLength - 5) + 3
                }

                outer += 1
            }

            return penalty
        }

        /**
         * Builds one entry per cursor row from the id, seq, from and to columns, reading from the
         * cursor's current position onward. The entries are returned in their own natural order,
         * not in cursor order.
         */
        fun readForeignKeys(cursor: Cursor): List<TableDetails.ForeignKeyEntry> {
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")

            val entries = buildList {
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(idColumnIndex)
                    val sequence = cursor.getInt(seqColumnIndex)
                    val fromColumn: String = cursor.getString(fromColumnIndex)
                    val toColumn: String = cursor.getString(toColumnIndex)
                    add(TableDetails.ForeignKeyEntry(id, sequence, fromColumn, toColumn))
                }
            }

            return entries.sorted()
        }

        /**
         * Copies exactly length bytes into bytes, starting at offset 0 and moving across as many
         * chunk heads as needed. Whatever the heads hold beyond length is left unread.
         */
        fun readFully(input: PacketInput, bytes: ByteArray, length: Int) {
            var remaining = length

            val first = PacketHeads.prepareReadFirstHead(input, 1)

            if (first != null) {
                var current: ChunkBuffer = first
                var release = true
                var offset = 0

                try {
                    while (true) {
                        // Each step copies no more than what is left to read and no more than the
                        // readable bytes between the current head's read and write positions.
                        val partSize = Math.min(remaining, current.writePosition - current.readPosition)

                        BufferFunctions.readFully(current, bytes, offset, partSize)

                        remaining -= partSize
                        offset += partSize

                        if (remaining <= 0) {
                            break
                        }

                        // While the next head is being prepared, release is false, so the finally
                        // block doesn't complete a head that prepareReadNextHead has already taken
                        // over or that may have failed.
                        release = false
                        current = PacketHeads.prepareReadNextHead(input, current) ?: break
                        release = true
                    }
                } finally {
                    if (release) {
                        PacketHeads.completeReadHead(input, current)
                    }
                }
            }

            // Bytes still missing after the heads run out are reported through throwPrematureEnd
            // with the missing count.
            if (remaining > 0) {
                CommonUtils.throwPrematureEnd(remaining)
                throw NullPointerException()
            }
        }

        fun readIndexInfo(database: SqlDatabase, indexName: String, unique: Boolean): TableDetails.IndexEntry? {
            val sql = "PRAGMA index_xinfo(`$indexName`)"

            return (database as FrameworkSqlDatabase).query(sql).use { cursor ->
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")

                if (seqnoColumnIndex == -1 ||
                    cidColumnIndex == -1 ||
                    nameColumnIndex == -1 ||
                    descColumnIndex == -1
                ) {
                    return null
                }

                val columnsMap = TreeMap<Int, String>()
                val ordersMap = TreeMap<Int, String>()

                while (cursor.moveToNext()) {
                    // Rows with a negative cid are skipped, so only entries that refer to a table
                    // column reach the result.
                    if (cursor.getInt(cidColumnIndex) >= 0) {
                        val seqno = cursor.getInt(seqnoColumnIndex)

                        val columnName: String = cursor.getString(nameColumnIndex)

                        val order = if (cursor.getInt(descColumnIndex) > 0) {
                            "DESC"
                        } else {
                            "ASC"
                        }

                        // Both maps are keyed by seqno, so their values come out in the same index
                        // order and line up position by position.
                        columnsMap.put(seqno, columnName)
                        ordersMap.put(seqno, order)
                    }
                }

                val columns = columnsMap.values.toList()

                val orders = ordersMap.values.toList()

                TableDetails.IndexEntry(indexName, unique, columns, orders)
            }
        }

        /**
         * Reads the whole stream in chunks of 8192 chars until read returns a negative count. The
         * reader is not closed here.
         */
        fun readText(reader: Reader): String {
            val writer = StringWriter()

            val buffer = CharArray(8192)

            var read = reader.read(buffer)

            while (read >= 0) {
                writer.write(buffer, 0, read)

                read = reader.read(buffer)
            }
            return writer.toString()
        }

        /**
         * Asks for the lookup location only when the tracker isn't the DoNothing instance.
         */
        fun recordLookup(tracker: LookupTracker, location: LookupLocation, scopeOwner: ClassDescriptor, name: Name) {
            if (tracker !== LookupTracker.DoNothing.INSTANCE) {
                location.getLocation()
            }
        }

        fun recordPackageLookup(tracker: LookupTracker, location: LookupLocation, scopeOwner: PackageFragmentDescriptor, name: Name) {
            scopeOwner.getFqName().asString()
            name.asString()

            if (tracker !== LookupTracker.DoNothing.INSTANCE) {
                location.getLocation()
            }
        }

        /**
         * Wraps a name in backticks when it is a keyword or holds any character other than a
         * letter, digit or underscore. For example, fun becomes `fun` and my-name becomes
         * `my-name`. Special names are never wrapped.
         */
        fun renderNameSegment(name: Name): String {
            val shouldBeEscaped = if (name.isSpecial) {
                false
            } else {
                val text = name.asString()

                Keywords.all.contains(text) || text.find {
                    !Character.isLetterOrDigit(it) && it != '_'
                } != null
            }

            val rendered = if (shouldBeEscaped) "`" + name.asString() + "`" else name.asString()

            return rendered
        }

        /**
         * Joins the rendered segments with dots, placing a dot before every segment except the
         * first. An empty list gives an empty string.
         */
        fun renderFqName(list: List<Name>): String {
            return StringBuilder().apply {
                for (name in list) {
                    if (this.length > 0) {
                        append(".")
                    }

                    append(renderNameSegment(name))
                }
            }.toString()
        }

        /**
         * Returns the type itself when there are no new arguments and the annotations object is
         * identical. An empty argument list only swaps the annotations and keeps the existing
         * arguments. Otherwise it builds a new simple type with the same constructor and
         * nullability.
         */
        fun withArgumentsAndAnnotations(
            type: SimpleType,
            newArguments: List<TypeProjection>,
            newAnnotations: Annotations
        ): SimpleType {
            return if (newArguments.isEmpty() &&
                newAnnotations === type.getAnnotations()
            ) {
                type
            } else {
                if (newArguments.isEmpty()) {
                    type.replaceAnnotations(newAnnotations)
                } else {
                    TypeFactory.simpleType(
                        newAnnotations,
                        type.getConstructor(),
                        newArguments,
                        type.isMarkedNullable(),
                        null
                    )
                }
            }
        }

        /**
         * Multiplies the color's own alpha by alpha out of 255 using integer division. For
         * example, alpha 128 on a color with alpha 128 gives 64.
         */
        fun applyAlpha(color: Int, alpha: Int): Int {
            return ColorMath.setAlpha(color, Color.alpha(color) * alpha / 255)
        }

        /**
         * Bit 1 of mask keeps the type's own arguments and bit 2 keeps its own annotations. When a
         * bit is clear, the matching parameter must be non-null or the !! throws.
         */
        fun copyWithArguments(
            type: KotlinType,
            newArguments: List<TypeProjection>?,
            newAnnotations: Annotations?,
            mask: Int
        ): KotlinType {
            val arguments = (if (mask and 1 != 0) type.getArguments() else newArguments)!!

            val annotations = (if (mask and 2 != 0) type.getAnnotations() else newAnnotations)!!

            val upperBoundArguments = arguments

            var result = type

            // A copy is made only when the arguments are non-empty and differ by identity from the
            // current ones, or when the annotations object differs. Otherwise the original type is
            // returned.
            if (!arguments.isEmpty() && arguments !== type.getArguments() || annotations !== type.getAnnotations()) {
                val unwrapped = type.unwrap()
                // For a flexible type, both the lower and the upper bound receive the same
                // arguments and annotations before they are recombined.
                result = if (unwrapped is FlexibleType) {
                    TypeFactory.flexibleType(
                        withArgumentsAndAnnotations(unwrapped.lowerBound, arguments, annotations),
                        withArgumentsAndAnnotations(unwrapped.upperBound, upperBoundArguments, annotations)
                    )
                } else if (unwrapped is SimpleType) {
                    withArgumentsAndAnnotations(unwrapped, arguments, annotations)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }

            return result
        }

        /**
         * Reads the count argument of the contextFunctionTypeParams annotation, which is the
         * number of context receivers. A type without that annotation has a count of 0.
         */
        fun getCountFromAnnotation(type: KotlinType): Int {
            val annotation = type.getAnnotations().findAnnotation(StandardNames.FqNames.contextFunctionTypeParams) ?: return 0

            return ((annotation.getAllValueArguments().getValue(Name.identifier("count")) as IntValue).value as Number).toInt()
        }

        /**
         * Applies the same mask rule as copyWithArguments to a simple type and hands the result to
         * withArgumentsAndAnnotations.
         */
        fun copyWithArgumentsDefault(
            type: SimpleType,
            newArguments: List<TypeProjection>?,
            newAnnotations: Annotations?,
            mask: Int
        ): SimpleType {
            val arguments = if (mask and 1 != 0) type.getArguments() else newArguments

            val annotations = if (mask and 2 != 0) type.getAnnotations() else newAnnotations

            return withArgumentsAndAnnotations(type, arguments!!, annotations!!)
        }

        /**
         * Pairs new types with old parameters by position. When the collections differ in size,
         * the extra items of the longer one are dropped. Each copy keeps the old index, name,
         * annotations, default, crossinline, noinline and source, and takes the new owner and
         * type.
         */
        fun copyValueParameters(
            collection: Collection<KotlinType>,
            oldValueParameters: Collection<ValueParameterDescriptor>,
            newOwner: CallableDescriptor
        ): List<ValueParameterImpl> {
            val sizeOrNull = collection.size

            val sizeOrNull2 = oldValueParameters.size

            return collection.zip(oldValueParameters).map { pair ->
                val newType = pair.first
                val oldParameter = pair.second

                val index = oldParameter.getIndex()
                val annotations = oldParameter.getAnnotations()
                val name = oldParameter.getName()
                val declaresDefault = oldParameter.declaresDefaultValue()
                val isCrossinline = oldParameter.isCrossinline()
                val isNoinline = oldParameter.isNoinline()

                // A vararg parameter's element type is recomputed from the new array type through
                // the owner module's built-ins, so it follows the new type and not the old one.
                val varargElementType = if (oldParameter.getVarargElementType() != null) DescriptorUtilities.getModule(newOwner).getBuiltIns()
                    .getArrayElementType(newType) else null

                val source = oldParameter.getSource()

                ValueParameterImpl(
                    newOwner,
                    null,
                    index,
                    annotations,
                    name,
                    newType,
                    declaresDefault,
                    isCrossinline,
                    isNoinline,
                    varargElementType,
                    source
                )
            }
        }

        /**
         * Builds a FunctionN or SuspendFunctionN type. The type arguments are the context
         * receivers, then the receiver, then the parameters, then the return type, and the
         * annotations say how to read that list back.
         */
        fun createFunctionType(
            builtIns: BuiltIns,
            annotations: Annotations,
            receiverType: KotlinType?,
            contextReceiverTypes: List<KotlinType>,
            parameterTypes: List<KotlinType>,
            returnType: KotlinType,
            suspendFunction: Boolean
        ): SimpleType {
            var typeAnnotations = annotations

            val size = contextReceiverTypes.size + parameterTypes.size

            val hasReceiver = if (receiverType != null) 1 else 0

            val arguments = ArrayList<TypeProjection>(size + hasReceiver + 1)

            arguments.addAll(contextReceiverTypes.map { Utilities.asTypeProjection(it) })

            receiverType?.let {
                arguments.add(Utilities.asTypeProjection(it))
            }

            for (parameterType in parameterTypes) {
                arguments.add(Utilities.asTypeProjection(parameterType))
            }

            arguments.add(Utilities.asTypeProjection(returnType))

            // N counts every argument except the return type. For example, context(A) B.(C, D) ->
            // E gives N = 4, so the type is Function4 with five type arguments.
            val parameterCount = contextReceiverTypes.size + parameterTypes.size + if (receiverType != null) 1 else 0

            val classDescriptor = if (suspendFunction) {
                builtIns.getSuspendFunction(parameterCount)
            } else {
                builtIns.getBuiltInClassByName("Function" + parameterCount)
            }

            if (receiverType != null) {
                val extensionFqName = StandardNames.FqNames.extensionFunctionType

                // The extension-function annotation is added only when it is missing, so an
                // annotation the caller already supplied is kept as it is.
                if (!typeAnnotations.hasAnnotation(extensionFqName)) {
                    val withAnnotation = typeAnnotations + BuiltInAnnotation(builtIns, extensionFqName, emptyMap())

                    typeAnnotations = if (withAnnotation.isEmpty()) Annotations.Companion.EMPTY else AnnotationsImpl(withAnnotation)
                }
            }

            if (!contextReceiverTypes.isEmpty()) {
                val contextCount = contextReceiverTypes.size
                val contextFqName = StandardNames.FqNames.contextFunctionTypeParams

                // The context count annotation is added only when absent. If the caller's
                // annotations already hold one, its count is kept even when it differs from the
                // number of context receivers.
                if (!typeAnnotations.hasAnnotation(contextFqName)) {
                    val countArgument = mapOf(Name.identifier("count") to IntValue(contextCount))

                    val withAnnotation = typeAnnotations + BuiltInAnnotation(builtIns, contextFqName, countArgument)

                    typeAnnotations = if (withAnnotation.isEmpty()) Annotations.Companion.EMPTY else AnnotationsImpl(withAnnotation)
                }
            }

            return TypeFactory.simpleNotNullType(typeAnnotations, classDescriptor, arguments)
        }

        /**
         * Builds an enum serializer whose descriptor has one element per constant, in declaration
         * order. Each element is named names[i] when that index exists and holds a non-null value,
         * and the constant's own name is used otherwise.
         */
        fun createEnumSerializer(
            serialName: String?,
            values: Array<Enum<*>>,
            names: Array<String?>,
            annotations: Array<Array<Annotation>?>
        ): KSerializer<*> {
            val descriptor: PluginGeneratedSerialDescriptor = EnumSerialDescriptor(serialName, values.size)
            var i = 0

            for (value in values) {
                val next = i + 1

                // Names and annotations arrays may be shorter than values, and positions past
                // their end fall back to the default name and no annotations.
                val elementName = if (i >= 0 && i <= names.size - 1) names[i] else null

                descriptor.addElement(elementName ?: value.name, false)

                val elementAnnotations = if (i in 0..(annotations.size - 1)) {
                    annotations[i]
                } else {
                    null
                }

                if (elementAnnotations != null) {
                    for (annotation in elementAnnotations) {
                        descriptor.m(annotation)
                    }
                }
                i = next
            }

            return EnumValuesSerializer(serialName, values).apply {
                overriddenDescriptor = descriptor
            }
        }

        // Binary search over the segment directory for the segment holding the given position.
        fun findIndexOf(bytes: SegmentedBytes, position: Int): Int {
            val directory = bytes.directory
            // The directory is searched for position plus one, so a segment whose directory value
            // is v holds positions below v. For example, with a directory of [3, 7, 10], positions
            // 0 to 2 map to segment 0, positions 3 to 6 to segment 1 and positions 7 to 9 to
            // segment 2.
            val target = position + 1
            var low = 0
            var high = bytes.segments.size - 1

            while (true) {
                val index: Int

                if (low <= high) {
                    index = (low + high) ushr 1
                    val midValue = directory[index]

                    if (midValue < target) {
                        low = index + 1
                        continue
                    }

                    if (midValue > target) {
                        high = index - 1
                        continue
                    }
                } else {
                    // Without an exact match, low is the first slot whose value exceeds the
                    // target, and it is encoded here as a negative number.
                    index = -low - 1
                }

                // The inversion turns a miss back into low, so both an exact hit and a miss return
                // a segment index.
                return if (index < 0) index.inv() else index
            }
        }

        /**
         * Returns the name given by a parameterName annotation. A result comes back only when the
         * annotation has exactly one argument, that argument is a string and the string is a valid
         * identifier, and otherwise the result is null.
         */
        fun getJvmName(type: KotlinType): Name? {
            val annotation = type.getAnnotations().findAnnotation(StandardNames.FqNames.parameterName)

            return annotation
                ?.getAllValueArguments()
                ?.values
                ?.singleOrNull()
                ?.let { value -> value as? StringValue }
                ?.value
                ?.let { value -> value as String }
                ?.takeIf { Name.isValidIdentifier(it) }
                ?.let { Name.identifier(it) }
        }

        /**
         * Joins the descriptions with commas and no spaces, in the set's iteration order. An empty
         * set gives an empty string.
         */
        fun joinErrorTypes(errorTypes: Set<ErrorType>): String {
            val joined = if (errorTypes.isEmpty()) "" else errorTypes.map { errorType ->
                errorType.`getDesc$bugsnag_android_core_release`()
            }.reduce { acc, description -> acc + "," + description }

            return joined
        }

        fun getExtensionOrNull(
            message: GeneratedMessage.ExtendableMessage,
            extension: GeneratedMessage.GeneratedExtension
        ): Any? {
            return if (message.hasExtension(extension)) message.getExtension(extension) else null
        }

        /**
         * Loads the class without running its static initializers. A missing class gives null, and
         * other failures still propagate.
         */
        fun tryLoadClass(loader: ClassLoader, fqName: String): Class<*>? {
            var loadedClass: Class<*>? = null
            try {
                loadedClass = Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                // A missing class yields null.
            }
            return loadedClass
        }

        /**
         * Color 0 is never light. Any other color counts as light when its luminance is above 0.5.
         */
        fun isLightColor(color: Int): Boolean {
            return color != 0 && ColorMath.luminance(color) > 0.5
        }

        fun isEditable(text: EditText): Boolean {
            return text.inputType != 0
        }

        /**
         * True for the same reference, including two nulls, and otherwise for a non-null first
         * value whose equals accepts the second.
         */
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            if (first !== second) {
                if (first == null) {
                    return false
                }

                if (!first.equals(second)) {
                    return false
                }
            }

            return true
        }

        /**
         * Unlike isFunctionType, this matches only SuspendFunction, and a type without a
         * declaration descriptor gives false.
         */
        fun isSuspendFunctionType(type: KotlinType): Boolean {
            val classifier = type.getConstructor().getDeclarationDescriptor()

            return (if (classifier != null) getClassId(classifier) else null) == FunctionKind.SuspendFunction
        }

        fun toAlgoliaException(error: Throwable): AlgoliaClientException {
            return AlgoliaClientException(error.message, error)
        }

        /**
         * Throws IllegalStateException when the unwrapped type is not simple, for example when it
         * is a flexible type.
         */
        fun asSimpleType(type: KotlinType): SimpleType {
            val simpleType = type.unwrap() as? SimpleType

            if (simpleType == null) {
                throw IllegalStateException("This is should be simple type: $type")
            }

            return simpleType
        }

        /**
         * Closes the channel with no cause and returns the channel's own answer from close.
         */
        fun closeChannel(channel: OutputChannel): Boolean {
            return channel.close(null)
        }

        /**
         * Both throw helpers report the requested count and the available count in an
         * EOFException, and they differ only in whether the message says writing or reading.
         */
        fun throwInsufficientSpace(count: Int, available: Int): Nothing {
            throw EOFException("Unable to discard " + count + " bytes: only " + available + " available for writing")
        }

        fun throwInsufficientData(count: Int, available: Int): Nothing {
            throw EOFException("Unable to discard " + count + " bytes: only " + available + " available for reading")
        }
    }

    // Each call reads the provider's current value again, so the result can change between calls.
    override fun get(): Any? {
        return FlagProvider.instance.get().currentValue()
    }

    // Heap buffers need no explicit release.
    override fun free(instance: ByteBuffer) {
    }

    // Buffers are heap-allocated and zero-filled by ByteBuffer.allocate, which is why free has
    // nothing to release.
    override fun alloc(size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(size)
        return buffer
    }

    // Each call returns a new, empty TreeMap, so instances are never shared between callers.
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }
}

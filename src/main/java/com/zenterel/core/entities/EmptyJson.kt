/*
 * Stands for a JSON object with no content. Every instance is equal to every other. Its serializer
 * writes an empty object, and on reading it returns a new instance whatever the object held.
 */
package com.zenterel.core.entities


import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(EmptyJson.EmptyJsonSerializer::class)
class EmptyJson {
    /**
     * Equality ignores identity, so any two instances compare equal, and the constant hash keeps
     * hashing consistent with that.
     */
    override fun equals(other: Any?): Boolean = other is EmptyJson
    override fun hashCode(): Int = 31

    object EmptyJsonSerializer : KSerializer<EmptyJson> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EmptyRequest")

        // Writes an empty structure, i.e. "{}".
        override fun serialize(encoder: Encoder, value: EmptyJson) {
            encoder.beginStructure(descriptor).endStructure(descriptor)
        }

        /**
         * Reads the object and skips its fields; an empty body gives a fresh instance too.
         */
        override fun deserialize(decoder: Decoder): EmptyJson {
            val composite = runCatching { decoder.beginStructure(descriptor) }.getOrElse { return EmptyJson() }
            while (composite.decodeElementIndex(descriptor) != CompositeDecoder.DECODE_DONE) {
            }
            // The structure is closed only after the loop reaches DECODE_DONE, which is the order
            // the composite decoder expects.
            composite.endStructure(descriptor)
            return EmptyJson()
        }
    }
}

/*
 * Converts values to byte arrays and back, building a BinaryEncoder or BinaryDecoder bound to this
 * format and the serializer's descriptor for each call. The companion Default instance uses
 * Modules.DEFAULT as its serializers module.
 */
package serial.encoding

import binary.BinaryDecoder
import binary.BinaryEncoder
import binary.ByteOutput
import binary.ByteReader
import binary.ByteWriter
import defaults.Modules
import format.ByteFormat
import format.Deserializer
import format.Serializer
import input.ByteInput
import module.SerialModule

abstract class BinaryCodec(override val serializersModule: SerialModule) : ByteFormat {


    companion object Default : BinaryCodec(Modules.DEFAULT)

    override fun <T> serialize(
        serializer: Serializer<T>,
        value: T
    ): ByteArray {
        val output = ByteOutput()
        /**
         * The encoder writes through ByteWriter into output, so the result is read from output
         * only after encodeValue returns.
         */
        BinaryEncoder(this, ByteWriter(output), serializer.descriptor).encodeValue(serializer, value)
        return output.toBytesIgnoreLastBytes()
    }

    override fun <T> deserialize(
        deserializer: Deserializer<T>,
        bytes: ByteArray
    ): T =
        BinaryDecoder(this, ByteReader(ByteInput(bytes)), deserializer.descriptor).decodeValue(deserializer, null)

    // Copies only the bytes written so far, leaving out the unused capacity.
    private fun ByteOutput.toBytesIgnoreLastBytes(): ByteArray {
        // With position 5 and a backing array of 16 bytes, the result holds array elements 0 to 4.
        val size = position
        val bytes = ByteArray(size)
        array.copyInto(
            bytes,
            startIndex = 0,
            endIndex = size
        )
        return bytes
    }


    val compact: Boolean = false
}

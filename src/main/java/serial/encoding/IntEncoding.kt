/*
 * Integer encoding modes; DEFAULT is zero, SIGNED and FIXED each set one bit.
 */
package serial.encoding

enum class IntEncoding(val value: Long) {
    DEFAULT(0),
    SIGNED(1L shl 33),
    FIXED(1L shl 34)
}

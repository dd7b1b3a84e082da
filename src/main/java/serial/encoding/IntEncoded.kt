/*
 * Property-only annotation selecting one IntEncoding mode for the annotated property.
 */
package serial.encoding

@Target(AnnotationTarget.PROPERTY)
annotation class IntEncoded(val type: IntEncoding)

/*
 * Marker annotation without parameters, allowed only on properties.
 */
package serial.encoding

@Target(AnnotationTarget.PROPERTY)
annotation class Encoded

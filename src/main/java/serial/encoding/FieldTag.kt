/*
 * Property-only annotation carrying an integer tag supplied where it is used.
 */
package serial.encoding

@Target(AnnotationTarget.PROPERTY)
annotation class FieldTag(val tag: Int)

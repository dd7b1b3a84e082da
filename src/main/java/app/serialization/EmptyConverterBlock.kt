/*
 * Converter callback that ignores its argument and returns Unit.
 */
package app.serialization

object EmptyConverterBlock : (ContentConverter) -> Unit {
    override fun invoke(converter: ContentConverter) = Unit
}

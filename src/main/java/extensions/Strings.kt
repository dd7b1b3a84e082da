/*
 * Both functions are true only for non-null, non-empty character sequences.
 */
package extensions

fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

fun CharSequence?.hasValue(): Boolean = !this.isNullOrEmpty()

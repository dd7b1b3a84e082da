/*
 * Describes a typed value that can be rewritten through a TypeSubstitutor and can report the value
 * it came from.
 */
package app.descriptors

import types.TypeSubstitutor

interface Substitutable : Typed {
    fun getOriginal(): Substitutable
    fun substitute(substitutor: TypeSubstitutor): Substitutable
}

/*
 * Groups a type parameter with its in-projection and out-projection types.
 */
package typeutil

import descriptors.TypeParameter
import types.Type

class TypeParameterProjections(
    val typeParameter: TypeParameter,
    val inProjection: Type,
    val outProjection: Type
)

/*
 * Substitutes only CapturedTypeKey keys with their own projection, giving null for any other key;
 * a star projection becomes an out-variance projection of the same type.
 */
package typeutil

import captured.CapturedTypeKey
import types.KeyedSubstitution
import types.SimpleTypeProjection
import types.SubstitutionKey
import types.TypeProjection
import types.Variance

class CapturedSubstitution : KeyedSubstitution() {
    override fun get(key: SubstitutionKey): TypeProjection? {
        val type = key as? CapturedTypeKey
        return when {
            type == null -> null
            type.projection().isStarProjection() -> SimpleTypeProjection(Variance.OUT_VARIANCE, type.projection().getType())
            else -> type.projection()
        }
    }
}

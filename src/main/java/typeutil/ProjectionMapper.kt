/*
 * Function object returning CapturedTypes.isCaptured's result for the given ConcreteType.
 */
package typeutil

import captured.CapturedTypes
import types.ConcreteType

object ProjectionMapper : (ConcreteType) -> Any? {
    override fun invoke(it: ConcreteType): Any? = CapturedTypes.isCaptured(it)
}

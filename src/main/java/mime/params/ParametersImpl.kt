/*
 * Parameters backed by a ValuesMap, whose toString prefixes its entries with "Parameters".
 */
package mime.params

import values.ValuesMap

class ParametersImpl(values: Map<String, List<String>>) : ValuesMap(values), Parameters {

    override fun toString(): String {
        return "Parameters ${this.entries()}"
    }
}

/*
 * Builder whose build wraps its collected values map in a ParametersImpl.
 */
package mime.params

import values.ValuesMapBuilder

class ParametersBuilder(size: Int) : ValuesMapBuilder(size), ParametersBuilderSpec {

    override fun build(): Parameters {
        return ParametersImpl(values)
    }
}

/*
 * Turns a contract type into the string held in its name property, as a plain function value.
 */
package app.profile.ui

import com.zenterel.core.entities.profile.ContractType

object ContractTypeNameMapper : (ContractType) -> String {
    override fun invoke(contractType: ContractType): String {
        return contractType.name
    }
}

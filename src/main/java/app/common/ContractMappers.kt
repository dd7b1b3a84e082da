package app.common

import com.zenterel.core.entities.filter.ContractFilter
import com.zenterel.core.entities.filter.ContractFilterResponse

/** A contract type of the filter catalogue, with its sub-types. */
fun ContractFilterResponse.toContractFilter(): ContractFilter =
    ContractFilter(key, name, id, sub_categories.orEmpty().map { it.toContractFilter() })

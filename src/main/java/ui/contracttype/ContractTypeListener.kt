/*
 * Receives the adapter position of the contract type the user selects.
 */
package ui.contracttype

interface ContractTypeListener {
    fun onPositionSelected(position: Int)
}

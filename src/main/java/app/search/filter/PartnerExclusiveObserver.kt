/*
 * Combines the debounced exclusiveOfferFlow and partnerCompaniesFlow into pairs. Whenever either
 * flag differs from the repository, it refreshes the search through withRefresh with a
 * SetEasyApplyContinuation. The offer flag is compared with isExpanded() and the partner flag with
 * isSearching(). combine waits until both flows have emitted once, then re-emits the latest pair
 * on each new value.
 */
package app.search.filter

import app.search.repository.SetEasyApplyContinuation
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

class PartnerExclusiveObserver(val viewModel: FilterViewModel) {

    @FlowPreview
    suspend operator fun invoke() {

        val easyApplyFlow = viewModel.exclusiveOfferFlow.debounce(300)
        val partnerCompaniesFlow = viewModel.partnerCompaniesFlow.debounce(300)

        val combinedFlow = easyApplyFlow
            .combine(partnerCompaniesFlow) { isEasyApply, isPartnerCompanies ->
                return@combine isEasyApply to isPartnerCompanies
            }


        combinedFlow.collect { (isEasyApply, isPartnerCompanies) ->

            with(viewModel) {

                val query = pendingSearchQuery
                val locations = selectedLocationIds.toList()

                val isSameEasyApply = searchRepository.isExpanded() == isEasyApply
                val isSamePartnerCompanies = searchRepository.isSearching() == isPartnerCompanies

                if (!isSameEasyApply || !isSamePartnerCompanies) {

                    val continuation = SetEasyApplyContinuation(
                        searchRepository, null, null
                    )

                    // withRefresh takes the partner flag first and the exclusive-offer flag
                    // second, the reverse of the pair's order.
                    searchRepository.withRefresh(
                        isPartnerCompanies,
                        isEasyApply
                    ) { continuation() }
                }

            }
        }

    }
}

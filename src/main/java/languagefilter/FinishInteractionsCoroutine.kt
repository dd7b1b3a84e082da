package languagefilter

import search.filter.AvailableLanguage

/**
 * Called when all interactions on this page have finished, meaning we can reflect those modifications to the store
 */
internal suspend fun LanguageFilterViewModel.finishInteractionsCoroutine(selectedCategories: List<AvailableLanguage>) {
    // filterResult is set to null before storing, so the stored languages hold the selection
    // without result counts.
    val clearedCategories = selectedCategories.map { it.copy(filterResult = null) }
    searchRepository.filterRepository.setLanguages(clearedCategories)
}

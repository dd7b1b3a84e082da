/*
 * Bundles the callbacks that FilterAdapter calls. The no-argument ones fire when an offer row is
 * tapped. The Boolean ones receive a switch's new checked state from a toggle row or a school row.
 */
package filter.adapter

data class OnFilterActionListener(
    val onContractClicked: () -> Unit,
    val onCategoryClicked: () -> Unit,
    val onLocationClicked: () -> Unit,
    val onBusinessTypeClicked: () -> Unit,
    val onLanguageClicked: () -> Unit,
    val onStartDateClicked: () -> Unit,
    val onCompanyCategoryClicked: () -> Unit,
    val onEasyApplyCheck: (Boolean) -> Unit,
    val onPartnerCheck: (Boolean) -> Unit,
    val onExclusiveCheck: (Boolean) -> Unit,
    val onStudyLevelClicked: () -> Unit,
    val onContractDurationClicked: () -> Unit,
)

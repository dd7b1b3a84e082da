/*
 * Sticky apply row for a shortlist id, either pending or completed.
 */
package app.detail

data class ShortlistStickyApply(val id: String, val state: StickyApplyState) : StickyItem() {
    sealed class StickyApplyState {
        object PendingState : StickyApplyState()
        object CompletedState : StickyApplyState()
    }
}

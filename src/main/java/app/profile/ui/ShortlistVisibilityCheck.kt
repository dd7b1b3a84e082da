/*
 * Returns false when state is 3, or when state is 2 and tag is 0, and returns true for every other
 * pair.
 */
package app.profile.ui

object ShortlistVisibilityCheck : Function2<Int, Int, Boolean> {
    override fun invoke(state: Int, tag: Int): Boolean {
        if (state == 3) {
            return false
        }
        // For example, (2, 1) and (1, 0) return true, while (2, 0) and (3, 5) return false.
        if (state == 2 && tag == 0) {
            return false
        }
        return true
    }
}

package pager.dots

abstract class DotsPageScrollHandler {
    /**
     * -1 means no scroll has been seen yet, so the first call skips the step logic.
     */
    private var currentPosition = -1
    private var targetPosition = -1

    // Calls the actual methods which define how to update UI components (must be implemented)

    abstract val pageCount: Int
    abstract fun onDotsProgress(fromPos: Int, toPos: Int, currentProgress: Float)
    abstract fun onDotStep()

    fun onPageScrolled(positionRaw: Int, positionOffsetProgress: Float) {
        var position = positionRaw + positionOffsetProgress

        // position may be the last page's index (pageCount - 1), where the next page doesn't exist
        val maxPositionIndex = pageCount - 1
        // With pageCount 3 and position 2.0, position becomes 1.9999, giving from 1, to 2 and
        // progress near 1.
        if (position == maxPositionIndex.toFloat()) {
            // lower the position by a small amount so that a next page exists
            position = maxPositionIndex - 0.0001f
        }

        // For example, position 1.25 gives from 1, to 2 and progress 0.25.
        val dotsFromPosition = position.toInt()
        val dotsToPosition = position.toInt() + 1

        // do not update anything and exit if either page doesn't exist
        if (dotsToPosition > maxPositionIndex || dotsFromPosition == -1) {
            return
        }

        // perform the dots update behaviour relative to the pager's scroll %
        onDotsProgress(dotsFromPosition, dotsToPosition, position % 1)

        if (currentPosition != -1) { // if we are scrolling from a valid pager we take into account ALL skipped pagers

            // advance the dots if we are advancing the pager (left to right)
            if (dotsFromPosition > currentPosition) {
                // One step per page skipped forward. From 0 to 2 gives two steps.
                for (i in currentPosition until dotsFromPosition) {
                    onDotStep()
                }
            }

            // rewind the dots if we are going backward (right to left)
            if (dotsToPosition < targetPosition) {
                // Going back gives targetPosition - dotsToPosition + 1 steps. From target 3 to 1
                // gives three.
                onDotStep()
                for (i in dotsToPosition + 1..targetPosition) {
                    onDotStep()
                }
            }
        }

        // update core variables
        currentPosition = dotsFromPosition
        targetPosition = dotsToPosition
    }
}

/*
 * Names the two directions in which a shimmer highlight sweeps across a view.
 */
package shimmer.ui

enum class ShimmerDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT,
}

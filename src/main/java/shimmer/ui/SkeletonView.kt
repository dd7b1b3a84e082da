/*
 * Uses SkeletonDrawer as is: a solid color paint and no animation.
 */
package shimmer.ui

import android.view.View

class SkeletonView(view: View, color: Int) : SkeletonDrawer(view, color)

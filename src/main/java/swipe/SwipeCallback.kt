/*
 * Handles horizontal swipes on home feed rows. A swiped saved-job row is removed from the adapter,
 * a swiped flag is stored, and the job id goes to the adapter's job action listener according to
 * the direction. While a row is dragged, onChildDraw first paints labelled, colored actions
 * through SwipeActionDrawer and then lets the default item movement run.
 */
package swipe

import android.content.Context
import android.graphics.Canvas
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.feed.items.HomeFeedAdapter
import app.home.SharedPreferencesProvider
import app.savedjob.ui.SwipeActionDrawer
import app.ui.savedjobs.SavedJobsHelper
import util.resolveColor
import app.util2.resolveLocalizedString

import com.zenterel.zenterel.R

import text.format.MessageNode

/**
 * Drag flags of 0 turn off reordering, so onMove always returns false; only left and right swipes
 * are enabled.
 */
class SwipeCallback(
    private val presenter: HomeFeedAdapter,
    private val context: Context,
    private val onItemSwipedListener: (position: Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
        // The swipe changes nothing here for holders that are not SavedJobsHelper.
        if (viewHolder is SavedJobsHelper) {
            presenter.apply {
                removeItem(viewHolder.bindingAdapterPosition)
                // The flag is written with apply(), which saves in the background, and it is set
                // again on every swipe.
                SharedPreferencesProvider.preferences.edit()
                    .putBoolean("HAS_ALREADY_SWIPED", true)
                    .apply()
                // shareJobId is read after removeItem, so it must still return the id the holder
                // was bound to; the when has no else branch.
                when(direction) {
                    ItemTouchHelper.LEFT -> {
                        jobActionListener.onTagClick(viewHolder.shareJobId())
                    }
                    ItemTouchHelper.RIGHT -> {
                        jobActionListener.onCompanyClick(viewHolder.shareJobId())
                    }
                }
            }
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // A new drawer is built and configured on every frame of the swipe, and the sign of dX
        // gives the direction.
        SwipeActionDrawer(
            canvas,
            recyclerView,
            viewHolder,
            dX, actionState,
        ).apply {
            rightBackgroundColor = ContextCompat.getColor(context, R.color.cod_gray)
            rightIconRes = R.drawable.ic_delete_swipe
            leftBackgroundColor = context.resolveColor(R.attr.iconColorAlert)
            leftIconRes = R.drawable.ic_like_swipe
            // 32 dp is converted to pixels and truncated, so a density of 2.0 gives 64 px and 1.5
            // gives 48.
            iconPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                32f,
                recyclerView.context.resources.displayMetrics
            ).toInt()
            leftText = context.resolveLocalizedString(MessageNode.StringNode(R.string.home_save_job_offer_title, null))
            rightText = context.resolveLocalizedString(MessageNode.StringNode(R.string.home_delete_job_offer_title, null))
            rightTextColor = ContextCompat.getColor(context, R.color.white_permanent)
            leftTextColor = ContextCompat.getColor(context, R.color.white_permanent)
            val typeface = ResourcesCompat.getFont(context, R.font.poppins)!!
            rightTypeface = typeface
            leftTypeface = typeface
            rightTextUnit = TypedValue.COMPLEX_UNIT_SP
            rightTextSize = 14f
            leftTextUnit = TypedValue.COMPLEX_UNIT_SP
            leftTextSize = 14f
            drawSwipeActions()
        }

        // This runs after drawSwipeActions, so the default translation of the item by dX and dY is
        // applied after the actions are painted.
        super.onChildDraw(
            canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive
        )
    }

    fun i(position: Int) {
        onItemSwipedListener.invoke(position)
    }

    companion object
}

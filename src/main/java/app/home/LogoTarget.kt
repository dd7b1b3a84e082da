package app.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.util.CommonHelper
import com.zenterel.home.HomeFragment
import com.zenterel.zenterel.R

class LogoTarget(
        imageSize: Int,
        private val homeFragment: HomeFragment
) : n6.c_2<Bitmap>(imageSize, imageSize) {

    /**
     * Nothing happens when a placeholder is offered.
     */
    override fun k(placeholder: Drawable?) = Unit

    override fun c(resource: Bitmap) {
        showLogo(resource)
    }

    override fun e(errorDrawable: Drawable?) {
        // Nothing is shown if the fragment has no context or the placeholder icon cannot be
        // loaded.
        homeFragment.context?.let {
            // Falls back to the placeholder icon, drawn into a bitmap
            val icon: Drawable? = f.a_2.a(it, R.drawable.ic_uni_placeholder)
            val nullableBitmap: Bitmap? = icon?.let { icon ->
                val width = icon.intrinsicWidth
                val height = icon.intrinsicHeight
                when (icon) {
                    is BitmapDrawable -> {
                        val bitmap = icon.bitmap ?: throw IllegalArgumentException("bitmap is null")
                        // The bitmap is reused as is when it already has the intrinsic size;
                        // otherwise it is scaled with filtering.
                        if (width == bitmap.width && height == bitmap.height) bitmap
                        else Bitmap.createScaledBitmap(bitmap, width, height, true)
                    }
                    else -> {
                        val bounds = icon.bounds
                        val saveLeft = bounds.left
                        val saveTop = bounds.top
                        val saveRight = bounds.right
                        val saveBottom = bounds.bottom
                        // createBitmap throws for a width or height of zero or less.
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        icon.setBounds(0, 0, width, height)
                        icon.draw(Canvas(bitmap))
                        // The saved bounds are put back so the temporary 0,0 bounds stay local to
                        // this drawing.
                        icon.setBounds(saveLeft, saveTop, saveRight, saveBottom)
                        bitmap
                    }
                }
            }
            nullableBitmap?.let { bitmap -> showLogo(bitmap) }
        }
    }

    private fun showLogo(bitmap: Bitmap) {
        // Any exception while rounding or storing the logo is only logged, and the menu is then
        // not invalidated.
        try {
            homeFragment.activity?.apply {
                val drawable = BitmapDrawable(homeFragment.resources, CommonHelper.toRoundedBitmap(bitmap, resources))
                homeFragment.feedViewModel.profileRepository.setLogo(drawable)
                // The options menu is rebuilt so the new logo is shown.
                invalidateOptionsMenu()
            }
        } catch (e: Exception) {
            vo.a_2.c("Impossible to download CC logo : %s", e.message)
        }
    }
}

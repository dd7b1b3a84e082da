/*
 * Receives a square Glide bitmap of imageSize pixels and stores it on the fragment's view model as
 * the school logo drawable. It then invalidates the options menu. If the load fails, it draws the
 * placeholder drawable into a bitmap and shows that instead. Nothing is shown when the fragment
 * has no context or no activity.
 */
package app.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import logging.Logger
import com.zenterel.home.HomeFragment
import com.zenterel.zenterel.R

class LogoTarget(
        imageSize: Int,
        private val homeFragment: HomeFragment
) : CustomTarget<Bitmap>(imageSize, imageSize) {

    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        showLogo(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        homeFragment.context?.let {
            // Falls back to the placeholder icon, drawn into a bitmap
            val icon: Drawable? = AppCompatResources.getDrawable(it, R.drawable.ic_uni_placeholder)
            val nullableBitmap: Bitmap? = icon?.let { icon ->
                val width = icon.intrinsicWidth
                val height = icon.intrinsicHeight
                when (icon) {
                    is BitmapDrawable -> {
                        val bitmap = icon.bitmap ?: throw IllegalArgumentException("bitmap is null")
                        // Reuses the bitmap when it already matches the intrinsic size and
                        // otherwise scales it; for example, a 96x96 bitmap with a 48x48 intrinsic
                        // size becomes a new 48x48 copy.
                        if (width == bitmap.width && height == bitmap.height) bitmap
                        else Bitmap.createScaledBitmap(bitmap, width, height, true)
                    }
                    else -> {
                        // Bounds are saved and restored around drawing, so the drawable keeps the
                        // bounds it had before this call.
                        val bounds = icon.bounds
                        val saveLeft = bounds.left
                        val saveTop = bounds.top
                        val saveRight = bounds.right
                        val saveBottom = bounds.bottom
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        icon.setBounds(0, 0, width, height)
                        icon.draw(Canvas(bitmap))
                        icon.setBounds(saveLeft, saveTop, saveRight, saveBottom)
                        bitmap
                    }
                }
            }
            nullableBitmap?.let { bitmap -> showLogo(bitmap) }
        }
    }

    private fun showLogo(bitmap: Bitmap) {
        try {
            // The logo is stored before invalidateOptionsMenu, so any menu rebuild it triggers
            // already sees the new drawable.
            homeFragment.activity?.apply {
                homeFragment.feedViewModel.schoolLogo = BitmapDrawable(homeFragment.resources, bitmap)
                invalidateOptionsMenu()
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}

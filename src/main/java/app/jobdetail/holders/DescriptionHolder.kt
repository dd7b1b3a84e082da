/*
 * Binds a job description section into an item built around a WebView. A Description loads its
 * HTML, applies dark mode and wires the fold button, while a DescriptionError shows the error
 * message and a retry button. The expanded flag is shared with the type-0 ClickListener, which
 * reads and flips it on each fold click. layoutListener tracks the single global layout listener
 * added by the last bind, and setLoading switches visibility between the web view and the error
 * views.
 */
package app.jobdetail.holders

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.zenterel.core.entities.job.CriterionField
import com.zenterel.zenterel.databinding.ItemJobDetailDescriptionBinding as ProgressBinding
import app.detail.AdSection
import app.detail.Description
import app.detail.DescriptionError
import app.util.DeviceUtils

class DescriptionHolder(val binding: ProgressBinding): BaseDetailHolder(binding) {
    /**
     * Starts true and is not reset by bindDescription, so a reused holder keeps its last fold
     * state.
     */
    var expanded = true
    /**
     * This is kept so the next bind can remove it before adding a new one, which stops listeners
     * piling up on a reused view.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    companion object

    fun bindDescription(
        detail: AdSection?,
        onDescriptionReload: (String, List<CriterionField>) -> Unit,
        onFoldClicked: (Boolean) -> Unit
    ) {
        // A null detail or any other section type leaves the views untouched.
        if (detail is Description) {
            val resources = binding.root.context.resources

            // false shows the web view and hides the error message and retry button.
            setLoading(false)

            with(binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView) {
                settings.javaScriptEnabled = true
                setBackgroundColor(resources.getColor(android.R.color.transparent, null))
            }

            // Night mode is read from the UI mode night bits of the current configuration.
            val isDarkMode = (binding.root.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

            if (isDarkMode) {
                // On API 29 and above force dark is used. Below that, algorithmic darkening is
                // enabled only when DeviceUtils reports support; otherwise no darkening is
                // applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView).settings.forceDark = WebSettings.FORCE_DARK_ON
                } else if (DeviceUtils.supportsAlgorithmicDarkening()) {
                    androidx.webkit.WebSettingsCompat.setAlgorithmicDarkeningAllowed((binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView).settings, true)
                }
            }

            with(binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView) {
                // Replaces the layout listener from the previous bind with a new one.
                layoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
                val listener = DescriptionLayoutListener(this@DescriptionHolder, binding)
                layoutListener = listener
                viewTreeObserver.addOnGlobalLayoutListener(listener)
            }

            with(binding.foldButton as TextView) {
                // A new type-0 listener replaces the previous one on every bind.
                setOnClickListener(
                    ClickListener(
                        this@DescriptionHolder,
                        binding,
                        onFoldClicked,
                        0
                    )
                )
            }

            with(binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView) {
                // The HTML string is loaded with a null base URL and history URL, as UTF-8
                // text/html.
                loadDataWithBaseURL(
                    null,
                    detail.description,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        } else if (detail is DescriptionError) {
            setLoading(true)
            with(binding.dialogDetailedAdItemFgTvErrorRetryBt) {
                // Retry hands the error's job id and matched criteria back to the caller, which
                // decides how to reload.
                setOnClickListener { onDescriptionReload(detail.jobId, detail.matchedCriteria) }
            }
        }
    }

    /**
     * true hides the web view and shows the error message and retry button, and false does the
     * reverse.
     */
    fun setLoading(loading: Boolean) {
        binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv.visibility = if (loading) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.dialogDetailedAdItemFgTvErrorMsg.visibility = if (loading) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.dialogDetailedAdItemFgTvErrorRetryBt.visibility = if (loading) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

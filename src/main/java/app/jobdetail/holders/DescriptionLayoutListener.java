package app.jobdetail.holders;

import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding3.ProgressBinding;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs on every global layout pass. Each height change requests another pass, so the branches must
 * settle rather than keep changing the height.
 */
public final class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DescriptionHolder owner;

    public final ProgressBinding detailsBinding;

    @Override
    public final void onGlobalLayout() {
        DescriptionHolder descriptionHolder = this.owner;
        ProgressBinding progressBinding = this.detailsBinding;
        Intrinsics.checkNotNullParameter(descriptionHolder, "this$0");
        Intrinsics.checkNotNullParameter(progressBinding, "$this_with");
        View webView = (WebView) descriptionHolder.binding.descriptionWebView;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.dialogDetailedAd\u2026mFgTvJobDescriptionBodyWv");
        // The height cap is 460dp. The int cast below truncates, so a capped view measures at or
        // under the cap.
        float dpToPx = AppUtils.dpToPx(460);
        if (webView.getHeight() > dpToPx && descriptionHolder.expanded) {
            View textView = (TextView) progressBinding.stateCard;
            Intrinsics.checkNotNullExpressionValue(textView, "foldButton");
            // 0 is View.VISIBLE, revealing the fold button.
            textView.setVisibility(0);
            webView.getLayoutParams().height = (int) dpToPx;
            webView.requestLayout();
        } else if (!descriptionHolder.expanded && webView.getLayoutParams().height != -2) {
            // -2 is WRAP_CONTENT. The check above avoids requesting layout again when it is
            // already set.
            webView.getLayoutParams().height = -2;
            webView.requestLayout();
        } else if (webView.getHeight() <= dpToPx) {
            ((ConstraintLayout) descriptionHolder.binding.contentLayout).setPadding(0, 0, 0, (int) AppUtils.dpToPx(20));
        }
    }

    public DescriptionLayoutListener(DescriptionHolder owner, ProgressBinding detailsBinding) {
        this.owner = owner;
        this.detailsBinding = detailsBinding;
    }
}

/*
 * Sizes a job description web view after each global layout pass. The owner's getExpanded result
 * and the view's height pick one of three outcomes: clamp the view to 460dp and show the fold
 * button, return it to wrap-content height, or give the owner's root 20dp of bottom padding. Each
 * height change requests a layout, which calls this listener again.
 */
package app.jobdetail.holders;

import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenterel.zenterel.databinding.ItemJobDetailDescriptionBinding;
import android.content.res.Resources;
import android.util.TypedValue;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DescriptionHolder owner;

    public final ItemJobDetailDescriptionBinding detailsBinding;

    @Override
    public final void onGlobalLayout() {
        DescriptionHolder descriptionHolder = this.owner;
        ItemJobDetailDescriptionBinding progressBinding = this.detailsBinding;
        Intrinsics.checkNotNullParameter(descriptionHolder, "this$0");
        Intrinsics.checkNotNullParameter(progressBinding, "$this_with");
        View webView = (WebView) descriptionHolder.getBinding().dialogDetailedAdItemFgTvJobDescriptionBodyWv;
        Intrinsics.checkNotNullExpressionValue(webView, "binding.dialogDetailedAd\u2026mFgTvJobDescriptionBodyWv");
        // The 460dp limit is converted with the system display metrics, so at a density of 2.0 it
        // is 920 pixels.
        float dpToPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 460, Resources.getSystem().getDisplayMetrics());
        // At that density a 1200px view is clamped to 920px. On the next pass its height no longer
        // exceeds the limit, so while expanded still holds, the last branch adds the padding.
        if (webView.getHeight() > dpToPx && descriptionHolder.getExpanded()) {
            View textView = (TextView) progressBinding.foldButton;
            Intrinsics.checkNotNullExpressionValue(textView, "foldButton");
            textView.setVisibility(View.VISIBLE);
            webView.getLayoutParams().height = (int) dpToPx;
            webView.requestLayout();
        } else if (!descriptionHolder.getExpanded() && webView.getLayoutParams().height != -2) {
            webView.getLayoutParams().height = -2;
            webView.requestLayout();
        } else if (webView.getHeight() <= dpToPx) {
            ((ConstraintLayout) descriptionHolder.getBinding().getRoot()).setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, Resources.getSystem().getDisplayMetrics()));
        }
    }

    public DescriptionLayoutListener(DescriptionHolder owner, ItemJobDetailDescriptionBinding detailsBinding) {
        this.owner = owner;
        this.detailsBinding = detailsBinding;
    }
}

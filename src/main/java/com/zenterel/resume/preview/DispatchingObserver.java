/*
 * Updates the document preview screen each time the page renderer publishes a Result, when built
 * with kind 14. A Success carries a one-time page: its bitmap goes into the image view, and the
 * Next and Previous buttons are set from the page index and the fragment's stored page count.
 * Empty turns the loading indicator on. Failure turns it off and calls navigateWithFallback,
 * passing whether the cause is a SecurityException. The stored page count is written only when
 * page 0 arrives, so later pages are compared against the count taken then.
 */
package com.zenterel.resume.preview;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.preview.PreviewDocumentViewModel;
import kd.PreviewDocumentBinding;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import textinput.endicon.ResetClickListener;

/**
 * The CV preview's branch of app.observers.DispatchingObserver (kind 14), copied beside its screen: each rendered
 * page is shown with the page buttons it needs; a failure leaves the preview as navigateWithFallback says.
 */
public final class DispatchingObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public DispatchingObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 14: {
                PreviewDocumentFragment fragment = (PreviewDocumentFragment) target;
                Result result = (Result) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                PreviewDocumentBinding binding;
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    fragment.showLoading(false);
                    // The page is consumed here, so a Success whose value was already taken yields
                    // null and only hides the loading indicator.
                    PreviewDocumentViewModel.Page page = (PreviewDocumentViewModel.Page) ((OneTimeValue) success.getData()).consume();
                    if (page != null) {
                        Bitmap bitmap = page.getBitmap();
                        int index = page.getIndex();
                        int totalPages = page.getPageCount();
                        // Any throwable from setting the image is logged and swallowed, so the
                        // button updates below still run.
                        try {
                            binding = fragment.getBinding();
                            Intrinsics.checkNotNull(binding);
                            binding.fgCvPreviewIv.setImageBitmap(bitmap);
                        } catch (Throwable throwable) {
                            Logger.error(throwable);
                        }
                        // The last-page test uses the count stored from an earlier page 0 and is
                        // checked before the index 0 case. With 3 pages stored, index 2 hides Next
                        // and shows Previous, while index 1 falls to the final branch and shows
                        // both.
                        if (index == fragment.getPageCount() - 1) {
                            binding = fragment.getBinding();
                            Intrinsics.checkNotNull(binding);
                            binding.fgCvPreviewBtNext.setVisibility(View.GONE);
                            binding.fgCvPreviewBtPrevious.setVisibility(View.VISIBLE);
                        } else if (index == 0) {
                            // The page count is stored only from the first page.
                            fragment.setPageCount(totalPages);
                            binding = fragment.getBinding();
                            Intrinsics.checkNotNull(binding);
                            // With 2 or more pages, the button row is shown and Next and Previous
                            // get their click listeners, kinds 5 and 11 of their dispatchers; with
                            // a single page, the row is hidden.
                            if (totalPages > 1) {
                                binding.fgCvPreviewBtLayout.setVisibility(View.VISIBLE);
                                binding.fgCvPreviewBtNext.setVisibility(View.VISIBLE);
                                binding.fgCvPreviewBtNext.setOnClickListener(new DispatchClickListener(fragment, 5));
                                binding.fgCvPreviewBtPrevious.setOnClickListener(new ResetClickListener(fragment, 11));
                            } else {
                                binding.fgCvPreviewBtLayout.setVisibility(View.GONE);
                            }
                            // On the first page Previous is always hidden.
                            binding.fgCvPreviewBtPrevious.setVisibility(View.GONE);
                            binding.fgCvPreviewBtNext.setVisibility(View.VISIBLE);
                        } else {
                            binding = fragment.getBinding();
                            Intrinsics.checkNotNull(binding);
                            binding.fgCvPreviewBtNext.setVisibility(View.VISIBLE);
                            binding.fgCvPreviewBtPrevious.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // These are separate checks after the Success branch, so a Result that is none of
                // the three subtypes changes nothing on screen.
                if (result instanceof Result.Empty) {
                    fragment.showLoading(true);
                }
                if (result instanceof Result.Failure) {
                    Result.Failure failure = (Result.Failure) result;
                    fragment.showLoading(false);
                    // The second flag is true only when the failure's cause is a
                    // SecurityException, and the callback passed does nothing.
                    fragment.navigateWithFallback(true, failure.getCause() instanceof SecurityException, () -> Unit.INSTANCE);
                }
                break;
            }
        }
    }
}

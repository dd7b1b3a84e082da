/*
 * Opens the message screen for the simplified application's cover letter and carries the text
 * typed so far. Kind 0, the one handled case, casts target to the fragment and payload to its
 * coordinator binding. It records whether the cover letter is empty, then navigates through the
 * shared screen navigator.
 */
package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply;

import android.view.View;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;
import app.click.SimplifiedApplicationFragmentDirections;
import app.ui.binding3.CoordinatorBinding;
import app.util.AppHelpers;
import com.zenterel.analytics.events.ContentType;
import kotlin.jvm.internal.Intrinsics;
import screens.ScreenNavigator;

/**
 * The simplified application's branch of app.click.ClickHandler (kind 0), moved beside it: the message opens the
 * message screen with what is written so far.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                var f = (SimplifiedApplicationFragment) (Object) target;
                var d = (CoordinatorBinding) (Object) payload;
                SimplifiedApplicationFragment.Companion companion = SimplifiedApplicationFragment.Companion;
                Intrinsics.checkNotNullParameter(f, "this$0");
                Intrinsics.checkNotNullParameter(d, "$this_with");
                var viewModel = f.getViewModel();
                var coverLetter = d.footerText.getText();
                // Null or zero-length text is labelled cover_letter_empty; anything else,
                // including text that is only whitespace, is labelled cover_letter_filled.
                String label = (coverLetter == null || coverLetter.length() == 0) ? "cover_letter_empty" : "cover_letter_filled";
                // The event's content info is fixed to the job offer content type, with every
                // other field null.
                viewModel.getTracking().trackEvent(new TrackEvent("cover_letter_text", label, "mobile", new TrackContentInfo(null, ContentType.JobOffer, null, null, null, null).toMap()));
                ScreenNavigator navigation = AppHelpers.Companion.getSharedViewModel(f);
                // The text is read again for navigation, and toString turns it into a plain string
                // for the directions argument.
                String text = d.footerText.getText().toString();
                navigation.navigateWithDirections(new SimplifiedApplicationFragmentDirections.ActionSimplifiedApplicationFragmentToMessageFragment(text));
                return;
        }
    }
}

/*
 * Shows or hides the current CV card and its delete button each time a profile is emitted. A
 * non-blank resume makes both visible and puts the resume's file name in the card's title. A blank
 * resume hides both. Only kind 16 acts, so the target must be a CurrentResumeFragment and each
 * value must be a Profile or null.
 */
package com.zenterel.resume;

import android.view.View;

import androidx.lifecycle.Observer;

import app.profile.Profile;
import app.profile.Resume;
import app.util.ViewFinder;
import com.zenterel.zenterel.databinding.FragmentCurrentCvBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * The current CV's branch of app.observers.FragmentObserver2 (kind 16), moved beside its screen: the loaded profile
 * shows its CV's card and delete button, or hides them when it has none.
 */
public final class DispatchingObserver2 implements Observer<Object> {
    public final Object target;
    public final int kind;

    public DispatchingObserver2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 16:
                // The target stays untyped until getBinding, where it is cast to
                // CurrentResumeFragment.
                Object resumeFragment = this.target;
                Profile resumeProfile = (Profile) o;
                Intrinsics.checkNotNullParameter(resumeFragment, "this$0");
                FragmentCurrentCvBinding resumeBinding = ((CurrentResumeFragment) resumeFragment).getBinding();
                // The binding must exist when a profile arrives. A null binding throws here.
                Intrinsics.checkNotNull(resumeBinding);
                Resume resume;
                // A blank resume hides the card and the delete button. With no profile or no
                // resume, neither branch runs and the views keep their previous visibility.
                if (resumeProfile != null && (resume = resumeProfile.getResume()) != null && ViewFinder.INSTANCE.isResumeBlank(resume)) {
                    View hiddenCard = resumeBinding.fgCurrentCvItemLayout.getRoot();
                    Intrinsics.checkNotNullExpressionValue(hiddenCard, "fgCurrentCvItemLayout.root");
                    hiddenCard.setVisibility(View.GONE);
                    View hiddenDeleteButton = resumeBinding.fgCurrentCvDeleteCvBt;
                    Intrinsics.checkNotNullExpressionValue(hiddenDeleteButton, "fgCurrentCvDeleteCvBt");
                    hiddenDeleteButton.setVisibility(View.GONE);
                    return;
                }
                // Reaching this line means the profile is null, the resume is null, or the resume
                // is not blank. So hasResume is true only in the non-blank case.
                boolean hasResume = resumeProfile != null && (resume = resumeProfile.getResume()) != null && !ViewFinder.INSTANCE.isResumeBlank(resume);
                if (hasResume) {
                    // The resume is read again here, and the null check below guards this fresh
                    // read.
                    Resume shownResume = resumeProfile.getResume();
                    if (shownResume != null) {
                        View resumeCard = resumeBinding.fgCurrentCvItemLayout.getRoot();
                        Intrinsics.checkNotNullExpressionValue(resumeCard, "fgCurrentCvItemLayout.root");
                        resumeCard.setVisibility(View.VISIBLE);
                        View deleteButton = resumeBinding.fgCurrentCvDeleteCvBt;
                        Intrinsics.checkNotNullExpressionValue(deleteButton, "fgCurrentCvDeleteCvBt");
                        deleteButton.setVisibility(View.VISIBLE);
                        resumeBinding.fgCurrentCvItemLayout.viewCardCurrentCvItemTitle.setText(shownResume.getFileName());
                        // The root is invalidated so the card redraws after its title changes.
                        resumeBinding.fgCurrentCvItemLayout.getRoot().invalidate();
                    }
                }
                return;
        }
    }
}

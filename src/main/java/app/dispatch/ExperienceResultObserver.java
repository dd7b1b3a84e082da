/*
 * Reacts to Result values for the experience form fragment, with kind choosing one of two
 * handlers. Each handler tests Failure, Success and Empty in separate if statements rather than an
 * else-if chain. Kind 0 drives loading and content visibility, and on success shows either the
 * experience list or the empty state. Any other kind drives form interactivity, the delete control
 * and the save button's activated state. In both handlers, the Success path decides between two
 * screens by whether the profile's experience list is empty.
 */
package app.dispatch;

import androidx.lifecycle.Observer;

import app.api.Result;

import app.profile.Profile;

import com.zenterel.experience.form.ExperienceFormFragment;

import experienceform.ExperienceFormBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ExperienceResultObserver implements Observer {
    public final int kind;
    public final ExperienceFormFragment fragment;

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                ExperienceFormFragment this$0 = fragment;
                Result result = (Result) object;
                ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "res");
                if (result instanceof Result.Failure) {
                    Result.Failure failure = (Result.Failure) result;
                    // On failure this handler hides the content and leaves the loading indicator
                    // switched on.
                    this$0.setContentVisible(false);
                    this$0.setLoading(true);
                }
                if (result instanceof Result.Success) {
                    this$0.setLoading(false);
                    this$0.setContentVisible(false);
                    // The success payload is cast to Profile, so a Success carrying any other type
                    // throws here. A non-empty experience list shows the list, and an empty one
                    // shows the empty state.
                    if (!((Profile) ((Result.Success) result).data).experiences.isEmpty()) {
                        this$0.showExperienceList();
                    } else {
                        this$0.showEmptyState();
                    }
                }
                // Empty stops loading and shows the content. This is the only case in this handler
                // that makes the content visible.
                if (result instanceof Result.Empty) {
                    this$0.setLoading(false);
                    this$0.setContentVisible(true);
                    return;
                }
                return;
            }
            default: {
                ExperienceFormFragment this$02 = fragment;
                Result result2 = (Result) object;
                ExperienceFormFragment.Companion companion2 = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullExpressionValue(result2, "res");
                if (result2 instanceof Result.Failure) {
                    Result.Failure failure2 = (Result.Failure) result2;
                    // On failure the form becomes editable again, delete is re-enabled, the save
                    // button is activated and loading stops, so the user can retry.
                    this$02.setFormInteractive(true);
                    this$02.setDeleteEnabled(true);
                    ExperienceFormBinding experienceFormBinding = this$02.binding;
                    Intrinsics.checkNotNull(experienceFormBinding);
                    experienceFormBinding.saveButton.setActivated(true);
                    this$02.setLoading(false);
                }
                if (result2 instanceof Result.Success) {
                    this$02.setLoading(false);
                    // On success the form is locked before showing either the experience form or
                    // the empty state.
                    this$02.setFormInteractive(false);
                    if (!((Profile) ((Result.Success) result2).data).experiences.isEmpty()) {
                        this$02.showExperienceForm();
                    } else {
                        this$02.showEmptyState();
                    }
                }
                // Empty leaves the form editable but disables delete and deactivates save.
                // Failure, by contrast, enables both.
                if (result2 instanceof Result.Empty) {
                    this$02.setLoading(false);
                    this$02.setFormInteractive(true);
                    this$02.setDeleteEnabled(false);
                    ExperienceFormBinding experienceFormBinding2 = this$02.binding;
                    Intrinsics.checkNotNull(experienceFormBinding2);
                    experienceFormBinding2.saveButton.setActivated(false);
                    return;
                }
                return;
            }
        }
    }

    public ExperienceResultObserver(ExperienceFormFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }
}

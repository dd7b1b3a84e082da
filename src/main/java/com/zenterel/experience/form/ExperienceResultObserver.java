package com.zenterel.experience.form;

import androidx.lifecycle.Observer;

import app.api.Result;

import kotlin.jvm.internal.Intrinsics;

/**
 * The experience form's requests, rewritten beside the form from app.dispatch.ExperienceResultObserver (whose cases
 * drive another version's list and form). Kind 0: the delete; any other kind: the save. Each shows its request
 * running, then closes the form on success or shows the error on failure.
 */
public final class ExperienceResultObserver implements Observer<Object> {
    public final int kind;
    public final ExperienceFormFragment fragment;

    public ExperienceResultObserver(ExperienceFormFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        Result result = (Result) object;
        // A null Result throws here, before any view state changes.
        Intrinsics.checkNotNullExpressionValue(result, "res");
        switch (kind) {
            case 0: {
                fragment.onUpdateRequestState(result instanceof Result.Empty);
                fragment.onUpdateRequestResultState(result instanceof Result.Failure);
                break;
            }
            default: {
                fragment.onUpdateSubmitState(result instanceof Result.Empty);
                fragment.onUpdateRequestResultState(result instanceof Result.Failure);
                break;
            }
        }
        if (result instanceof Result.Success) {
            fragment.onClose();
        }
    }
}

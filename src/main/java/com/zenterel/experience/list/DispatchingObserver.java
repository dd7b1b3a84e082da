/*
 * Keeps the experience list in step with the observed profile. Each new profile is filtered down
 * to its professional experiences, and the result is handed to the list fragment's adapter. Only
 * type 2 is handled.
 */
package com.zenterel.experience.list;

import androidx.lifecycle.Observer;

import app.profile.Profile;
import app.ui.listeners.ExperiencesAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import profile.ProfileHelpers;

/**
 * The experience list's case of app.observers.DispatchingObserver, copied beside the list: case 2, the profile's
 * professional experiences shown in the list.
 */
public final class DispatchingObserver implements Observer<Object> {
    public final Object target;
    public final int type;

    public DispatchingObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 2: {
                ExperiencesListFragment fragment = (ExperiencesListFragment) target;
                Profile profile = (Profile) obj;
                // A null profile leaves the list as it was.
                if (profile != null) {
                    ExperiencesAdapter adapter = fragment.experienceAdapter;
                    // The adapter must be created before the first profile arrives. Otherwise an
                    // uninitialized-property exception naming experienceAdapter is thrown.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("experienceAdapter");
                        throw null;
                    }
                    // Experiences that ProfileHelpers.professionalExperiences does not return are
                    // left out of the list.
                    List professionalExp = ProfileHelpers.professionalExperiences(profile.getExperiences());
                    adapter.submitList(professionalExp);
                }
                break;
            }
        }
    }
}

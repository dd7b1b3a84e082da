/*
 * Observes the language list's profile and hands its languages to the list adapter. It then
 * enables the confirm button only when the profile has languages and the screen's arguments ask
 * for that button. Owner must be the LanguageListFragment; only branch 13 acts.
 */
package com.zenterel.profile.languages;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.profile.Language;
import app.profile.Profile;

import com.zenterel.zenterel.databinding.LanguageListBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The language list's branch of app.dispatch.ObserverDispatcher, moved beside the screen: case 13, the profile's
 * languages listed.
 */
public final class ObserverDispatcher implements Observer {
    public final Object owner;
    public final int branch;

    public ObserverDispatcher(Object owner, int branch) {
        this.owner = owner;
        this.branch = branch;
    }

    @Override
    public final void onChanged(Object value) {
        switch (branch) {
            case 13: {
                final LanguageListFragment fragment = (LanguageListFragment) owner;
                final Profile it = (Profile) value;
                int requestNone = LanguageListFragment.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null profile is skipped and the rows stay as they are; the fragment sets the
                // value to null before it observes, so this branch waits for the fresh load.
                if (it != null) {
                    ListAdapter languageAdapter = fragment.languageAdapter;
                    // The adapter is created in onViewCreated before the observer is added; if it
                    // is still null, this throws.
                    if (languageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                        throw null;
                    }
                    List<Language> languages = it.getLanguages();
                    Intrinsics.checkNotNullParameter(languages, "updateList");
                    languageAdapter.submitList(languages);
                    LanguageListBinding binding = fragment.binding;
                    // Observation is tied to the view lifecycle and onDestroyView nulls the
                    // binding, so the binding is present whenever this runs.
                    Intrinsics.checkNotNull(binding);
                    // Two languages with shouldDisplayConfirmBtn true enable the button; an empty
                    // list or a false flag disables it.
                    binding.languageListBtConfirm.setEnabledState(it.getLanguages().isEmpty() || !fragment.getNavArgs().getShouldDisplayConfirmBtn() ? false : true);
                }

                return;
            }
        }
    }
}

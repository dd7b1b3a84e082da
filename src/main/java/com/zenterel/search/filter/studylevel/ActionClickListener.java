/*
 * For kind 11, the study level filter's confirm click reads the study level rows from the view
 * model and keeps the AvailableStudyLevel of each selected row. It saves that list unless
 * isSubsetOf reports it as a subset of the view model's available study levels. It then posts a
 * reload request to the filter screen and navigates up.
 */
package com.zenterel.search.filter.studylevel;

import android.os.Bundle;
import android.view.View;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;
import app.profile.AvailableStudyLevel;
import app.util4.CollectionExtensionsKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import studylevel2.StudyLevelData;
import studylevel2.StudyLevelFilterViewModel;

/**
 * The study level filter's confirm case (kind 11) of textinput.endicon.ActionClickListener, moved beside the screen:
 * `kind` picks how `target` is cast.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 11: {
                final StudyLevelFilterFragment fragment = (StudyLevelFilterFragment) this.target;
                final StudyLevelFilterViewModel vm = fragment.getViewModel();
                // The LiveData value can be null before the rows are first set. In that case
                // nothing is saved, but the reload result and the navigation still happen.
                final List items = (List) vm.getStudyLevelItems().getValue();
                if (items != null) {
                    List<AvailableStudyLevel> levels = new ArrayList<>();
                    for (StudyLevelData data : (Iterable<StudyLevelData>) items) {
                        // A row counts only if it is selected and its level is not null. Example:
                        // rows [A selected, B unselected, C selected] give the list [A, C].
                        StudyLevelData data1 = data.isSelected() ? data : (StudyLevelData) null;
                        AvailableStudyLevel level = data1 != null ? data1.getAvailableStudyLevel() : (AvailableStudyLevel) null;
                        if (level != null) {
                            levels.add(level);
                        }
                    }
                    if (!CollectionExtensionsKt.isSubsetOf(levels, vm.getAvailableStudyLevels())) {
                        vm.saveSelection(levels);
                    }
                }

                // These are the same request and result keys that the location filter's confirm
                // uses, so the filter screen reloads job ads whichever filter was confirmed.
                final Bundle bundle = BundleKt.bundleOf(new Pair<>("com.zenterel.search.filter.FilterFragment::resultReloadJobAds", true));
                FragmentKt.setFragmentResult(fragment, "com.zenterel.search.filter.FilterFragment::requestReloadJobAds", bundle);
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
        }
    }
}

package results;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.profile.ui.ProfileFragmentDirections;
import com.zenterel.home.HomeFragment;
import com.zenterel.zenterel.R;

import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;

import java.util.ArrayList;
import java.util.List;

import profile.criteria.categories.CriteriaCategoryData;

/**
 * Fragment results a screen listens for, by kind: 2 is the Jobs tab taking the "now shortlistable" dialog's "Add an
 * experience" (SHORTLISTABLE_CLICK_KEY; the first commit's app.sync.ResultRouter case 2, copied here), 4 is the
 * categories criteria screen taking a category's sub-categories chosen in its sheet (ON_VALIDATE_RESULT).
 */
public final class FragmentResultHandler implements FragmentResultListener {
    public final Object target;
    public final int kind;

    public FragmentResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        switch (kind) {
            case 2: {
                HomeFragment homeFragment = (HomeFragment) target;
                // A missing key reads as false, so navigation happens only on an explicit true.
                if (result.getBoolean("SHORTLISTABLE_CLICK_RESULT")) {
                    // The experience shortcut stands in the profile's graph, which no action of the Jobs tab reaches: the
                    // profile is opened and its shortcut taken, told it comes from the congrats dialog.
                    NavController navController = NavHostFragment.findNavController(homeFragment);
                    navController.navigate(R.id.profile_nav_graph);
                    navController.navigate(ProfileFragmentDirections.Companion.profileToShortcutExperienceAction(true));
                }
                return;
            }
            case 4: {
                CategoriesCriteriaFragment fragment = (CategoriesCriteriaFragment) target;
                CriteriaCategoryData chosen = result.getParcelable("ON_VALIDATE_RESULT");
                MutableLiveData<List<CriteriaCategoryData>> categories = fragment.getViewModel().getCategoriesLiveData();
                List<CriteriaCategoryData> current = categories.getValue();
                if (chosen == null || current == null) return;
                // The sheet's category takes the chosen selection; the others keep theirs.
                List<CriteriaCategoryData> updated = new ArrayList<>();
                for (CriteriaCategoryData category : current) {
                    updated.add(category.getPositionCategory().equals(chosen.getPositionCategory()) ? chosen : category);
                }
                categories.setValue(updated);
                return;
            }
        }
    }
}

/*
 * Feeds each category list a LiveData emits into the categories criteria fragment's recycler view.
 * The first list builds the fragment's CategoryAdapter and attaches it with a vertical
 * LinearLayoutManager; each later list goes to that same adapter through submitList, which diffs
 * it against the rows already shown.
 */
package dispatch;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;

import java.util.List;

import of.CoordinatorLottieBinding;
import profile.criteria.categories.CategoryAdapter;

/**
 * The categories criteria screen's branch of app.events.list.DispatchObserver (kind 8), moved to the name the screen
 * calls.
 */
public final class DispatchingObserver implements Observer {
    /**
     * The observed fragment; onChanged casts it to CategoriesCriteriaFragment, so an object of
     * another type fails at the first change.
     */
    public final Object kind;
    /**
     * Picks the branch in onChanged; only 8 acts, and any other value ignores every change.
     */
    public final int index;

    public DispatchingObserver(Object kind, int index) {
        this.kind = kind;
        this.index = index;
    }

    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 8:
                CategoriesCriteriaFragment this$06 = (CategoriesCriteriaFragment) this.kind;
                List it = (List) value;
                CategoriesCriteriaFragment.Companion companion9 = CategoriesCriteriaFragment.Companion;
                ListAdapter categoryAdapter = this$06.controller;
                // A null controller marks the first emission: the list goes into the new adapter's
                // constructor instead of submitList, and the layout manager is set just this once.
                if (categoryAdapter == null) {
                    this$06.controller = new CategoryAdapter(it, this$06);
                    CoordinatorLottieBinding coordinatorLottieBinding = this$06.binding;
                    RecyclerView recyclerView2 = coordinatorLottieBinding.list;
                    recyclerView2.setAdapter(this$06.controller);
                    Context requireContext3 = this$06.requireContext();
                    recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext3));
                    return;
                }
                categoryAdapter.submitList(it);
                return;
        }
    }
}

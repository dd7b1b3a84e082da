/*
 * Drops focus from the search header field whenever the listened view is touched.
 */
package app.search;

import android.view.MotionEvent;
import android.view.View;

import com.zenterel.search.SearchFragment;

import com.zenterel.zenterel.databinding.FragmentSearchBinding;

public final class SearchTouchListener implements View.OnTouchListener {
    public final SearchFragment fragment;

    public SearchTouchListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SearchFragment owner = this.fragment;
        SearchFragment.Companion companion = SearchFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        FragmentSearchBinding binding = owner.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        binding.fgSearchEtHeader.clearFocus();
        // Returning false leaves the event unconsumed, so the touched view still handles the touch
        // as usual after focus is cleared.
        return false;
    }
}

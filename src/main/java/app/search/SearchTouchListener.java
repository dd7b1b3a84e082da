package app.search;

import android.view.MotionEvent;
import android.view.View;

import com.zenterel.search.SearchFragment;

import databinding.FragmentSearchBinding;

public final class SearchTouchListener implements View.OnTouchListener {
    public final SearchFragment fragment;

    public SearchTouchListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SearchFragment owner = this.fragment;
        SearchFragment.CompanionObject companion = SearchFragment.Companion;
        da.d.s(owner, "this$0");
        FragmentSearchBinding binding = owner.binding;
        da.d.p(binding);
        // Any touch takes focus away from the search field. Returning false lets the touch go on
        // to normal handling.
        binding.searchEditText.clearFocus();
        return false;
    }
}

/*
 * Swaps the search field's start icon as focus changes. On losing focus it also commits the header
 * text as the search query on the fragment's view model.
 */
package app.search;

import android.content.Context;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import app.util.AppHelpers;

import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.R;
import com.zenterel.search.MultiClickListener;
import com.zenterel.search.SearchFragment;

import com.zenterel.zenterel.databinding.FragmentSearchBinding;

import jobsearch.SearchViewModel;

import java.util.Objects;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchFragment fragment;

    public SearchFocusListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchFragment owner = this.fragment;
        SearchFragment.Companion companion = SearchFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        FragmentSearchBinding binding = owner.binding;
        // The binding is read on each call, so a callback arriving after the binding is cleared
        // fails this not-null check rather than touching a stale view.
        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
        if (hasFocus) {
            TextInputLayout textInputLayout = binding.searchInputLayout;
            textInputLayout.setStartIconDrawable(AppCompatResources.getDrawable(textInputLayout.getContext(), R.drawable.ic_arrow_back_green));
            // Gaining focus turns the icon into a back arrow whose clicks go to a
            // MultiClickListener of kind 4, bound to this owner and binding. Losing focus restores
            // the magnifying-glass icon.
            binding.searchInputLayout.setStartIconOnClickListener(new MultiClickListener(owner, binding, 4));
            return;
        }
        Context context = binding.searchInputLayout.getContext();
        binding.searchInputLayout.setStartIconDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_glass_green));
        AppHelpers.hideKeyboard(owner);
        // Store the typed text as the current query
        SearchViewModel viewModel = owner.getViewModel();
        // String.valueOf turns a null text into the literal "null", which would then be stored as
        // the query.
        String query = String.valueOf(binding.fgSearchEtHeader.getText());
        Objects.requireNonNull(viewModel);
        viewModel.setSearchQuery(query);
    }
}

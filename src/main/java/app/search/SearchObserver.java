/*
 * One observer class serves two streams by kind. Kind 0 mirrors the view model's query into the
 * search edit text. Any other kind reacts to the ad detail screen closing by showing a rank dialog
 * and then running the shared close handling. The fragment is held only to reach its binding and
 * its activity.
 */
package app.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.rank.ui.RankAppDialog;
import app.util.AppHelpers;

import com.google.android.material.textfield.TextInputEditText;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.search.SearchFragment;

import com.zenterel.zenterel.databinding.FragmentSearchBinding;

public final class SearchObserver implements Observer {
    public final SearchFragment fragment;
    public final int kind;

    public SearchObserver(SearchFragment searchFragment, int kind) {
        this.kind = kind;
        this.fragment = searchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    SearchFragment owner = this.fragment;
                    String query = (String) obj;
                    SearchFragment.Companion companion = SearchFragment.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                    FragmentSearchBinding binding = owner.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                    TextInputEditText editText = binding.searchEditText;
                    // Writing only when the text differs avoids re-setting an identical string,
                    // which would fire the field's text watchers again. The query must also pass
                    // ad.a_2.G before it is shown.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(String.valueOf(editText.getText()), query) && ad.a_2.G(query)) {
                        editText.setText(query);
                    }
                    return;
                }
            default:
                {
                    Fragment owner = this.fragment;
                    DetailedAdItemFragment.AdItemCloseResult result = (DetailedAdItemFragment.AdItemCloseResult) obj;
                    SearchFragment.Companion companion = SearchFragment.Companion;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The rank dialog variant depends on how the ad detail was closed
                    if (result.getEvent() == DetailedAdItemFragment.CloseEvent.SavedFromDetails) {
                        // Argument 2 is used for SavedFromDetails and 3 for every other close
                        // event. Both dialogs are shown under the same "RankDialog" tag.
                        RankAppDialog dialog = new RankAppDialog(2);
                        // requireActivity throws an IllegalStateException if the fragment is no
                        // longer attached, so the dialog is only shown from an attached fragment.
                        FragmentManager supportFragmentManager = owner.requireActivity().getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                        dialog.show(supportFragmentManager, "RankDialog");
                    } else {
                        RankAppDialog dialog = new RankAppDialog(3);
                        FragmentManager supportFragmentManager = owner.requireActivity().getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                        dialog.show(supportFragmentManager, "RankDialog");
                    }
                    // Runs after the dialog has been shown, on either branch.
                    AppHelpers.handleAdItemClosed(owner);
                    return;
                }
        }
    }
}

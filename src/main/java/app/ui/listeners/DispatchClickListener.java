/*
 * One click listener is shared by many screens, and kind decides what the target is cast to and
 * what the click does. Cases clear experiences, open location pickers, report a toggle as off,
 * route the complete-profile flow by back stack names, set a preview loading, finish business-type
 * filtering, toggle select-all in a bottom sheet, clear text fields, or forward the click to SDK
 * handlers. The target must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.analytics.TrackEvent;
import app.analytics3.BaseEvent;
import app.api.ErrorKind;
import app.deeplink2.LaunchViewModel;
import app.legal.ContentUtils;
import app.profile.CompanyBusinessType;
import app.profile.PositionCategory;
import app.rank.ui.RankAppDialog;
import app.signup.credentials.SignUpCredentialsDirections;
import app.status.NavigationHelper;
import app.ui.binding2.MainLayoutBinding;
import app.util.AppHelpers;
import app.util3.DynamicHolder;

import kotlin.Pair;
import kotlin.Unit;

import collections.ArrayUtils;
import collections.CollectionUtils2;
import collections.IntIterator;
import collections.ListUtils;

import strings.StringSearch;

import com.zenterel.core.entities.School;
import com.zenterel.experience.list.ExperiencesListFragment;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;
import com.zenterel.profile.criteria.location.LocationCriteriaFragment;
import com.zenterel.profile.onboarding.CompleteProfileFragment;
import com.zenterel.resume.preview.PreviewDocumentFragment;
import com.zenterel.search.filter.business_type.BusinessTypeFilterFragment;
import com.zenterel.search.filter.location.LocationFilterFragment;
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog;
import com.zenterel.uicommon.FixedKeyboardEditText;

import kotlin.jvm.internal.Intrinsics;

import filter.businesstype.BusinessTypeFilterViewModel;
import filter.businesstype.OnFinishInteractionsCoroutine;

import io.didomi.sdk.j9_2;
import io.didomi.sdk.m8_2;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.rb_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import of.BottomSheetFilterSubItemsBinding;
import of.ViewGalriTecCardBinding;

import torvavo.TorvaVoBottomSheet;

import results.StyleableAttributes;

import onboarding.profile.RefreshProfileAction;

import profile.listitems.ExperienceCardViewHolder;
import profile.listitems.ToggleItem;

import files.FileUtils;

import rangeutils.IntRangeHelper;

import ranges.IntProgression;
import ranges.IntProgressionIterator;
import ranges.IntRange;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * The receiver for the chosen case, whose runtime type must match kind. For example, kind 2
     * needs a LocationCriteriaFragment and kind 11 a MainLayoutBinding.
     */
    public final Object target;

    /**
     * Picks the case in onClick. Values without their own case, such as 1, 9 or anything above 14,
     * go to rb_2.S.
     */
    public final int kind;

    public DispatchClickListener(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final void onClick(View view) {
        boolean allFilled = false;
        String[] filledFields = null;
        // Stays null unless case 4 finds a matching error kind and runs its action. A null value
        // then triggers the home fallback.
        Unit handled = null;
        switch (this.kind) {
            case 0:
                ExperiencesListFragment experiencesFragment = (ExperiencesListFragment) this.target;
                Intrinsics.checkNotNullParameter(experiencesFragment, "this$0");
                experiencesFragment.setExperiences(null);
                return;
            case 2:
                LocationCriteriaFragment locationCriteriaFragment = (LocationCriteriaFragment) this.target;
                Intrinsics.checkNotNullParameter(locationCriteriaFragment, "this$0");
                locationCriteriaFragment.showLocationPicker();
                return;
            case 3:
                ExperienceCardViewHolder.ExperienceCardViewHolderFactory viewHolderCompanion = ExperienceCardViewHolder.Companion;
                ToggleItem toggleItem = (ToggleItem) this.target;
                Function1<Boolean, Unit> callback;
                // A null item or a null callback makes the click do nothing. Otherwise the
                // callback receives false.
                if (!(toggleItem == null || (callback = toggleItem.callback) == null)) {
                    callback.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 4:
                CompleteProfileFragment completeProfileFragment = (CompleteProfileFragment) this.target;
                Intrinsics.checkNotNullParameter(completeProfileFragment, "this$0");
                // Builds the candidate error kinds, each with an action to run. Here the set is
                // built from a Forbidden kind wrapping a RefreshProfileAction for this fragment.
                Iterable errorKinds = FileUtils.errorKindsOf(new ErrorKind.Forbidden(new RefreshProfileAction(completeProfileFragment)));
                FragmentManager fragmentManager = completeProfileFragment.getParentFragmentManager();
                // Back stack entry names, newest first, cut at the "-" separator
                IntProgression progression = IntRangeHelper.downTo(fragmentManager.getBackStackEntryCount() - 1, 0);
                ArrayList names = new ArrayList(CollectionUtils2.collectionSizeOrDefault(progression, 10));
                IntIterator indices = progression.iterator();
                // Walks the indices from count-1 down to 0. With an empty back stack, downTo(-1,
                // 0) yields nothing, names stays empty, no kind can match and the home deeplink
                // opens.
                while (((IntProgressionIterator) indices).hasNext) {
                    String name = fragmentManager.getBackStackEntryAt(indices.nextInt()).getName();
                    String suffix;
                    if (name != null) {
                        IntRange range = IntRangeHelper.until(StringSearch.indexOf(name, "-", 0, false, 6), name.length());
                        // The range starts at the separator and ends at length-1, so adding 1
                        // restores an exclusive end. For example, "a-b" has its dash at index 1,
                        // the range is 1..2, and substring(1, 3) keeps "-b".
                        suffix = name.substring(range.getStart().intValue(), range.getEndInclusive().intValue() + 1);
                    } else {
                        // Unnamed entries add an empty string, so names keeps exactly one element
                        // per back stack entry.
                        suffix = "";
                    }
                    names.add(suffix);
                }
                // The first error kind whose message key appears among the names wins, and later
                // ones are not checked.
                Iterator iterator = errorKinds.iterator();
                Object match;
                while (true) {
                    if (!iterator.hasNext()) {
                        match = null;
                        break;
                    }
                    Object next = iterator.next();
                    if (ListUtils.contains(names, ((ErrorKind) next).getMessageKey())) {
                        match = next;
                        break;
                    }
                }
                ErrorKind errorKind = (ErrorKind) match;
                if (errorKind != null) {
                    // Only the matched kind's action runs. Setting handled makes the method skip
                    // the openHomeDeeplink fallback.
                    errorKind.action.invoke();
                    handled = Unit.INSTANCE;
                }
                if (handled == null) {
                    completeProfileFragment.openHomeDeeplink();
                    return;
                }
                return;
            case 5:
                PreviewDocumentFragment previewFragment = (PreviewDocumentFragment) this.target;
                Intrinsics.checkNotNullParameter(previewFragment, "this$0");
                previewFragment.getViewModel().setLoading(true);
                return;
            case 6:
                BusinessTypeFilterFragment businessTypeFragment = (BusinessTypeFilterFragment) this.target;
                int defaultIndex = BusinessTypeFilterFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(businessTypeFragment, "this$0");
                BusinessTypeFilterViewModel viewModel = businessTypeFragment.getViewModel();
                // Reads the current selection from the view model's LiveData. With no selection
                // the finish job is not launched, but the reload result is still posted and the
                // screen still closes.
                List<CompanyBusinessType> selected = viewModel.selectedLiveData.d();
                if (selected != null) {
                    LaunchViewModel.launchJobWithDefaults$default(viewModel, null, viewModel.finishTag, null, new OnFinishInteractionsCoroutine(viewModel, selected, null), 5, null);
                }
                // Posts a fragment result under the requestReloadJobAds key with
                // resultReloadJobAds set to true, then navigates up from this screen.
                StyleableAttributes.setFragmentResult(businessTypeFragment, "com.zenterel.search.filter.FilterFragment::requestReloadJobAds", StyleableAttributes.bundleOf(new Pair[]{new Pair("com.zenterel.search.filter.FilterFragment::resultReloadJobAds", Boolean.TRUE)}));
                NavigationHelper.getNavController(businessTypeFragment).navigateUp();
                return;
            case 7:
                LocationFilterFragment locationFilterFragment = (LocationFilterFragment) this.target;
                Intrinsics.checkNotNullParameter(locationFilterFragment, "this$0");
                locationFilterFragment.showLocationPicker();
                return;
            case 8:
                TorvaVoBottomSheet bottomSheet = (TorvaVoBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                BottomSheetFilterSubItemsBinding sheetBinding = bottomSheet.binding;
                Intrinsics.checkNotNull(sheetBinding);
                CompoundButton compoundButton = sheetBinding.selectAllCheckBox;
                // Works as a toggle. A checked box is unchecked and the selection emptied. An
                // unchecked box is checked and every subcategory of the current category is
                // selected, or none when there is no category or subcategory list.
                if (compoundButton.isChecked()) {
                    compoundButton.setChecked(false);
                    bottomSheet.selectedList = new ArrayList<>();
                } else {
                    compoundButton.setChecked(true);
                    PositionCategory positionCategory = bottomSheet.positionCategory;
                    List<PositionCategory> subCategories;
                    List list;
                    if (positionCategory != null && (subCategories = positionCategory.subCategories) != null) {
                        list = ListUtils.toMutableList(subCategories);
                    } else {
                        list = new ArrayList<>();
                    }
                    bottomSheet.selectedList = (ArrayList) list;
                }
                // Runs after either branch so the adapter reflects the new selectedList.
                bottomSheet.updateAdapterSelection();
                return;
            case 10:
                CoursesDialog coursesDialog = (CoursesDialog) this.target;
                Intrinsics.checkNotNullParameter(coursesDialog, "this$0");
                ViewGalriTecCardBinding dialogBinding = coursesDialog.binding;
                Intrinsics.checkNotNull(dialogBinding);
                // Clears the dialog's name field in place through its Editable. A null Editable
                // leaves the field as it is.
                EditText editText = (EditText) dialogBinding.name;
                Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                    return;
                }
                return;
            case 11:
                MainLayoutBinding searchBinding = (MainLayoutBinding) this.target;
                Intrinsics.checkNotNullParameter(searchBinding, "$this_with");
                // Clears the search container's text through its Editable in the same way. A null
                // Editable leaves it untouched.
                FixedKeyboardEditText fixedKeyboardEditText = (FixedKeyboardEditText) searchBinding.container;
                Editable containerText = fixedKeyboardEditText.getText();
                if (containerText != null) {
                    containerText.clear();
                    return;
                }
                return;
            case 12:
                // Kinds 12 to 14 and the default branch each pass the target and the clicked view
                // to a static method on the target's class.
                j9_2.T((j9_2) this.target, view);
                return;
            case 13:
                m8_2.O((m8_2) this.target, view);
                return;
            case 14:
                TVPreferencesDialogActivity.w((TVPreferencesDialogActivity) this.target, view);
                return;
            default:
                rb_2.S((rb_2) this.target, view);
                return;
        }
    }
}

/*
 * A single click listener that bundles nine click behaviours and picks one by an integer type
 * fixed at construction. Two untyped slots carry what each case needs and are cast only when the
 * click happens, so the caller must pair each type with objects of the classes that case casts to,
 * or onClick throws ClassCastException. Most cases forward a value taken from a model object to a
 * callback. Others navigate from profile editing to a course dialog, reset the search screen, or
 * open the saved job. Any type other than 1 to 8 runs the saved-jobs branch.
 */
package app.events.list;

import android.view.View;

import app.ui.binding2.FormBinding;
import app.util.AppHelpers;
import app.util3.DynamicHolder;
import app.analytics3.AnalyticsEvent;
import app.feed.items.JobItemListener;
import app.detail.CompanyDetails;
import app.detail.ExternalJobApply;
import app.profile.PositionCategory;
import app.profile.editing.EditProfileFragmentDirections;
import app.test.UncompletedTestItem;
import app.ui.savedjobs.SavedJobsFragment;
import base.DeviceUtils;
import kotlin.jvm.internal.Intrinsics;
import collections.EmptyCollection;
import functions.Callback1;
import functions.Callback4;
import positions.PositionTypeAdapter;
import searchview.SearchBinding;
import studylevel.StudyLevelAdapter;
import studylevel.StudyLevelListItem;

import com.google.android.material.textfield.TextInputEditText;
import com.zenterel.core.entities.Course;
import com.zenterel.core.entities.School;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.search.SearchFragment;
import com.zenterel.uicommon.customview.CustomSnackBarView;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the bundled click handlers runs
    public final int type;
    /**
     * Its meaning depends on the case: usually the callback or listener, but the School in case 3
     * and the SearchFragment in case 5.
     */
    public final Object first;
    /**
     * The data or host object the chosen case reads from, such as CompanyDetails, a fragment or a
     * binding.
     */
    public final Object second;

    /**
     * The argument order is (first, second, type), so the integer comes last even though it is
     * stored first.
     */
    public ActionClickListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The local names run against the fields: obj holds second and obj2 holds first, so every
        // cast below of obj2 is on the first constructor argument.
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.type) {
            // Passes three CompanyDetails values, then the fixed EVENTS content type, to the
            // four-argument callback.
            case 1:
                ((Callback4) obj2).invoke(((CompanyDetails) obj).additionalDetails.schoolOwner, ((CompanyDetails) obj).contentOwnerType, ((CompanyDetails) obj).companyId, AnalyticsEvent.CompanyContentClick.CompanyContentType.EVENTS);
                return;
            case 2:
                ((Callback1) obj2).invoke(((ExternalJobApply) obj).offerUrl);
                return;
            case 3:
                School school = (School) obj2;
                EditProfileFragment editProfileFragment = (EditProfileFragment) obj;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(school, "$school");
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                // The school's multiple-curriculum flag picks the dialog. When it is true, the
                // multi-course editor opens, seeded with a zero-length Course array. When it is
                // false, the simple course dialog opens. Both dialogs get only the school uuid as
                // their id.
                if (school.getAllowMultipleCurriculums()) {
                    DynamicHolder sharedViewModel = AppHelpers.getSharedViewModel(editProfileFragment);
                    EditProfileFragmentDirections.Companion companion3 = EditProfileFragmentDirections.Companion;
                    String uuid = school.getUuid();
                    Objects.requireNonNull(companion3);
                    Intrinsics.checkNotNullParameter(uuid, "schoolId");
                    // The Course[] argument is built from an empty collection plus a zero-length
                    // array, so the dialog receives no courses.
                    sharedViewModel.navigateWithDirections(new EditProfileFragmentDirections.ActionEditProfileFragmentToEditCoursesDialog(uuid, (Course[]) androidx.activity.p_2.v(EmptyCollection.INSTANCE, new Course[0])));
                    return;
                }
                DynamicHolder sharedViewModel2 = AppHelpers.getSharedViewModel(editProfileFragment);
                EditProfileFragmentDirections.Companion companion4 = EditProfileFragmentDirections.Companion;
                String uuid2 = school.getUuid();
                Objects.requireNonNull(companion4);
                Intrinsics.checkNotNullParameter(uuid2, "schoolId");
                sharedViewModel2.navigateWithDirections(new EditProfileFragmentDirections.ActionEditProfileFragmentToEditSimpleCourseDialog(uuid2));
                return;
            case 4:
                ((Callback1) obj2).invoke((UncompletedTestItem) obj);
                return;
            case 5:
                SearchFragment searchFragment = (SearchFragment) obj2;
                SearchFragment.Companion companion5 = SearchFragment.Companion;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                Intrinsics.checkNotNullParameter((SearchBinding) obj, "$this_with");
                // Clearing the search resets the view model query to the empty string. The
                // keyboard is then hidden for both the tapped view and the search field.
                searchFragment.getViewModel().setQuery("");
                DeviceUtils.hideKeyboard(view);
                DeviceUtils.hideKeyboard(((SearchBinding) obj).searchField);
                return;
            case 6:
                int viewType = PositionTypeAdapter.ViewTypes.VIEW_TYPE;
                ((PositionTypeAdapter.PositionClickListener) obj2).onPositionClicked((PositionCategory) obj);
                return;
            case 7:
                StudyLevelAdapter.ItemViewHolder.StudyLevelViewHolder.StudyLevelViewHolderCompanion studyLevelViewHolderCompanion = StudyLevelAdapter.ItemViewHolder.StudyLevelViewHolder.Companion;
                ((Callback1) obj2).invoke(((StudyLevelListItem.AvailableStudyLevelItem) obj).availableStudyLevel);
                return;
            case 8:
                View.OnClickListener onClickListener = (View.OnClickListener) obj2;
                CustomSnackBarView customSnackBarView = (CustomSnackBarView) obj;
                Intrinsics.checkNotNullParameter(customSnackBarView, "$customView");
                // A null listener makes the tap a no-op. Otherwise the click is re-delivered as if
                // it had landed on the snackbar's action text view, not on the view actually
                // tapped.
                if (onClickListener != null) {
                    onClickListener.onClick(customSnackBarView.getTvAction());
                    return;
                }
                return;
            default:
                JobItemListener jobItemListener = (JobItemListener) obj2;
                SavedJobsFragment savedJobsFragment = (SavedJobsFragment) obj;
                SavedJobsFragment.Companion companion6 = SavedJobsFragment.Companion;
                Intrinsics.checkNotNullParameter(jobItemListener, "$clickListener");
                Intrinsics.checkNotNullParameter(savedJobsFragment, "this$0");
                // The job id comes from the fragment at click time, not when the listener was
                // built, so it must be assigned before the first click.
                String str = savedJobsFragment.shortlistAdId;
                if (str != null) {
                    jobItemListener.onJobClick(str);
                    return;
                } else {
                    // If shortlistAdId is still null, this call always throws
                    // UninitializedPropertyAccessException naming the property. The throw null
                    // after it only closes the branch.
                    Intrinsics.throwUninitializedPropertyAccessException("shortlistAdId");
                    throw null;
                }
        }
    }
}

/*
 * Receives the fragment result that carries the courses picked in the course dialog and stores
 * them as a list in the edit profile view model's courses value, where observers of that value
 * pick them up. The target must be the EditProfileFragment.
 */
package com.zenterel.profile.editing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentResultListener;

import app.profile.editing.EditProfileViewModel;

import com.zenterel.core.entities.Course;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's callback of app.sync.ListenerAdapter, moved beside the screen: the courses the course
 * dialog returns.
 */
public final class ListenerAdapter implements FragmentResultListener {

    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
        EditProfileFragment.Companion companion = EditProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is used without a check, so it must be non-null; the courses are read under
        // the key "coursesResult".
        Parcelable[] parcelableArray = bundle.getParcelableArray("coursesResult");
        Course[] courses;
        // Only an array whose runtime type is Course[] is used; a missing key gives null and fails
        // this test, so nothing is stored and the courses stay as they were.
        if (parcelableArray instanceof Course[]) {
            courses = (Course[]) parcelableArray;
        } else {
            courses = null;
        }
        if (courses != null) {
            // Arrays.asList gives a fixed-size list backed by the array, so code reading the value
            // cannot add or remove items.
            List list = Arrays.asList(courses);
            EditProfileViewModel viewModel = editProfileFragment.getViewModel();
            Objects.requireNonNull(viewModel);
            viewModel.getCourses().setValue(list);
        }
    }
}

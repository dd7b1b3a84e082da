/*
 * Opens a course dialog when the edit profile screen's course field is clicked with type 3. obj2
 * is the School and obj the fragment. A school allowing multiple curriculums opens the
 * multi-course dialog, and any other school opens the single-course dialog. Both dialogs receive
 * the school's uuid and are opened through the shared ScreenNavigator.
 */
package com.zenterel.profile.editing;

import android.view.View;

import app.profile.editing.EditProfileFragmentDirections;
import app.util.AppHelpers;

import com.zenterel.core.entities.Course;
import com.zenterel.core.entities.School;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import screens.ScreenNavigator;

/**
 * The edit profile screen's branch of app.events.list.ActionClickListener, moved beside the screen: type 3, the
 * course field opens the school's course dialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Holds the School that type 3 casts it to.
     */
    public final Object obj2;
    /**
     * Holds the EditProfileFragment.
     */
    public final Object obj;
    public final int type;

    public ActionClickListener(Object obj2, Object obj, int type) {
        this.obj2 = obj2;
        this.obj = obj;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 3:
                School school = (School) obj2;
                EditProfileFragment editProfileFragment = (EditProfileFragment) obj;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(school, "$school");
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                // This flag alone picks which dialog opens.
                if (school.getAllowMultipleCurriculums()) {
                    ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(editProfileFragment);
                    EditProfileFragmentDirections.Companion companion3 = EditProfileFragmentDirections.Companion;
                    String uuid = school.getUuid();
                    Objects.requireNonNull(companion3);
                    // A null uuid throws a NullPointerException here, before any navigation.
                    Intrinsics.checkNotNullParameter(uuid, "schoolId");
                    // The empty array starts the multi-course dialog with no course selected.
                    sharedViewModel.navigateWithDirections(new EditProfileFragmentDirections.ActionEditProfileFragmentToEditCoursesDialog(uuid, new Course[0]));
                    return;
                }
                ScreenNavigator sharedViewModel2 = AppHelpers.getSharedViewModel(editProfileFragment);
                EditProfileFragmentDirections.Companion companion4 = EditProfileFragmentDirections.Companion;
                String uuid2 = school.getUuid();
                Objects.requireNonNull(companion4);
                Intrinsics.checkNotNullParameter(uuid2, "schoolId");
                // The single-course dialog takes only the school id, with no preset course.
                sharedViewModel2.navigateWithDirections(new EditProfileFragmentDirections.ActionEditProfileFragmentToEditSimpleCourseDialog(uuid2));
                return;
        }
    }
}

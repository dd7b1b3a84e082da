package com.zenterel.sharedcomponents.coursedialog_simple_selection;

import androidx.lifecycle.Observer;

import app.api.Result;

import java.util.List;

import timber.log.Timber;

/**
 * The single-course sheet's case of app.events.list.DispatchObserver, copied beside the sheet: case 17, the courses
 * found for the query.
 */
public final class DispatchObserver implements Observer<Object> {
    public final Object kind;
    public final int type;

    public DispatchObserver(Object kind, int type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 17:
                SimpleCourseDialog simpleCourseDialog = (SimpleCourseDialog) this.kind;
                Result result7 = (Result) value;
                // Only Success changes the view. Empty and Failure are only logged.
                if (result7 instanceof Result.Success) {
                    List courses = (List) ((Result.Success) result7).getData();
                    simpleCourseDialog.autoSuggestCourseAdapter.submitList(courses);
                    return;
                } else if (result7 instanceof Result.Empty) {
                    Timber.d("Retrieving Data ...");
                    return;
                } else if (result7 instanceof Result.Failure) {
                    Timber.d(((Result.Failure) result7).getMessage());
                    return;
                } else {
                    return;
                }
        }
    }
}

package com.zenterel.sharedcomponents.coursedialog;

import androidx.lifecycle.Observer;

import app.api.Result;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The multiple-course sheet's case of app.dispatch.ObserverDispatcher, copied beside the sheet: case 22, the courses
 * found for the query.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int type;

    public ObserverDispatcher(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 22: {
                final CoursesDialog dialog = (CoursesDialog) owner;
                final Result it = (Result) value;
                // Only Success updates the list. Empty and Failure are logged, and the adapter
                // keeps the items it already shows.
                if (it instanceof Result.Success) {
                    List list = (List) ((Result.Success) it).getData();
                    // The adapter gets a copy and not the Success list object itself.
                    dialog.autoSuggestCourseAdapter.submitList(new ArrayList(list));
                } else {
                    Timber.d("Retrieving Data ...");
                }
                return;
            }
        }
    }
}

/*
 * Rebuilds the Algolia search's school and curriculum filters each time the view model publishes a
 * profile, when built with kind 14 and an AlgoliaSearchFragment target. Both default facet sets
 * are trimmed to their first entry, and both filter groups are cleared. The profile's school UUID,
 * its school's main career center id and its course ids are then added to the defaults, the filter
 * state is loaded from them, and listeners are notified. Finally, the search box connector is
 * bound to the SearchView once per observer instance, and a fresh focus listener is set.
 */
package com.zenterel.search;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;

import app.profile.Profile;
import com.algolia.instantsearch.ConnectionHandler;
import com.algolia.instantsearch.FilterGroupID;
import com.algolia.instantsearch.FilterState;
import com.algolia.instantsearch.SearchBoxConnector;
import com.algolia.instantsearch.SearchBoxViewAppCompat;
import com.algolia.search.model.Attribute;
import com.algolia.search.model.filter.Filter;
import com.zenterel.core.entities.Course;
import com.zenterel.core.entities.School;
import com.zenterel.zenterel.databinding.AlgoliaSearchBinding;

import kotlin.jvm.internal.Intrinsics;
import search.SearchViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * The Algolia search's branch of app.observers.DispatchingObserver2, moved beside its screen: kind 14 with the
 * AlgoliaSearchFragment, for each profile the view model publishes.
 */
public final class DispatchingObserver2 implements Observer {
    public final int kind;
    public final Object target;
    /**
     * This is instance state, so it stops repeat connections only across emissions to this
     * observer object; a new observer connects the search box again.
     */
    private boolean searchBoxConnected;

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 14: {
                AlgoliaSearchFragment fragment8 = (AlgoliaSearchFragment) target;
                Profile profile = (Profile) value;

                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                SearchViewModel searchViewModel = fragment8.getViewModel();
                Intrinsics.checkNotNullExpressionValue(profile, "it");
                Objects.requireNonNull(searchViewModel);
                // The view model is the activity's: a student signed in before leaves her school and courses in it,
                // so each profile starts from the open-to-all facets alone.
                Set<Filter.Facet> schools = searchViewModel.getDefaultSchoolFilters();
                Set<Filter.Facet> curricula = searchViewModel.getDefaultCurriculumFilters();
                // A one-element retainAll keeps only the set's first element in iteration order,
                // so which facet survives depends on the set's ordering. Each set must be
                // non-empty, or next throws NoSuchElementException.
                schools.retainAll(Collections.singleton(schools.iterator().next()));
                curricula.retainAll(Collections.singleton(curricula.iterator().next()));
                // Clearing both groups drops facets that an earlier profile put in the filter
                // state, before the rebuilt defaults are added further down.
                searchViewModel.getFilterState().clear(searchViewModel.getSchoolFilter(), searchViewModel.getCurriculumFilter());
                School school = profile.getSchool();
                if (school != null) {
                    String savedSchoolId = school.getUuid();
                    if (savedSchoolId != null) {
                        Set<Filter.Facet> set = searchViewModel.getDefaultSchoolFilters();
                        Attribute attribute = searchViewModel.getSchoolUuidsAttribute();
                        // Facets go into the view model's own set, so they stay there until the
                        // next emission trims the set again.
                        set.add(new Filter.Facet(attribute, savedSchoolId, null, false));
                    }
                }
                School school2 = profile.getSchool();
                if (school2 != null) {
                    // The career center is added under the same school-UUID attribute as the
                    // school, but by its id rather than a uuid.
                    School mainCareerCenter = school2.getMainCareerCenter();
                    if (mainCareerCenter != null) {
                        Set<Filter.Facet> set = searchViewModel.getDefaultSchoolFilters();
                        Attribute attribute = searchViewModel.getSchoolUuidsAttribute();
                        String id = mainCareerCenter.getId();
                        set.add(new Filter.Facet(attribute, id, null, false));
                    }
                }
                // A null course list skips this block, and an empty one adds no curriculum facets
                // either.
                Iterable courses = profile.getCourses();
                if (courses != null) {
                    // This is a capacity hint: the number of courses.
                    int size = profile.getCourses().size();
                    ArrayList courseIds = new ArrayList<>(size);
                    for (Course course : (Iterable<Course>) courses) {
                        courseIds.add(course.getId());
                    }
                    for (String courseId : (ArrayList<String>) courseIds) {
                        // Course ids go into the curriculum defaults, under the curriculum attribute.
                        Set<Filter.Facet> set = searchViewModel.getDefaultCurriculumFilters();
                        Attribute attribute = searchViewModel.getCurriculumUuidsAttribute();
                        set.add(new Filter.Facet(attribute, courseId, null, false));
                    }
                }
                FilterState filterState = searchViewModel.getFilterState();
                FilterGroupID schoolFilter = searchViewModel.getSchoolFilter();
                // Each default set is copied into an array and passed to the vararg add, so the
                // filter group receives every facet the set holds at this point.
                Filter.Facet[] schoolFilters = searchViewModel.getDefaultSchoolFilters().toArray(new Filter.Facet[0]);
                filterState.add(schoolFilter, Arrays.copyOf(schoolFilters, schoolFilters.length));
                FilterState filterState2 = searchViewModel.getFilterState();
                FilterGroupID curriculumFilter = searchViewModel.getCurriculumFilter();
                Filter.Facet[] curriculumFilters = searchViewModel.getDefaultCurriculumFilters().toArray(new Filter.Facet[0]);
                filterState2.add(curriculumFilter, Arrays.copyOf(curriculumFilters, curriculumFilters.length));
                // Re-emits the current filters so that listeners pick up the defaults added above
                searchViewModel.getFilterState().notifyChange();
                AlgoliaSearchBinding searchBinding = fragment8.getBinding();
                Intrinsics.checkNotNull(searchBinding);
                SearchView searchView = searchBinding.searchView;
                Intrinsics.checkNotNullExpressionValue(searchView, "binding.searchView");
                SearchBoxViewAppCompat searchViewBinder = new SearchBoxViewAppCompat(searchView);
                ConnectionHandler connections = fragment8.getConnections();
                // The connection that connectView returns is kept in the fragment's
                // ConnectionHandler group together with the screen's other connections.
                SearchBoxConnector searchHitsPager = fragment8.getViewModel().getSearchBox();
                Intrinsics.checkNotNullParameter(searchHitsPager, "<this>");
                // Only the first emission adds the connection to the group; each emission sets a new focus
                // listener on the search view.
                if (!searchBoxConnected) {
                    connections.plusAssign(searchHitsPager.connectView(searchViewBinder));
                    searchBoxConnected = true;
                }
                AlgoliaSearchBinding searchBinding2 = fragment8.getBinding();
                Intrinsics.checkNotNull(searchBinding2);
                // Each emission replaces the focus listener, so only the latest FocusListener of
                // kind 0 stays on the search view.
                searchBinding2.searchView.setOnFocusChangeListener(new FocusListener(fragment8, 0));
                return;
            }
            default:
                return;
        }
    }

    public DispatchingObserver2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

/*
 * Turns one page of a job search response into the app's SearchAdPage in one static call that
 * keeps no state. Job ad items go through ResponseMappers one at a time, in a single pass. The
 * resulting list is then bundled with the response's next-page token, total size and nine facet
 * maps.
 */
package app.util;

import app.jobs.Facets;
import app.jobs.SearchAdPage;
import com.zenterel.core.entities.job.FacetsResponse;
import com.zenterel.core.entities.job.JobAdResponseItem;
import com.zenterel.core.entities.job.SearchAdResponse;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import mapping.ResponseMappers;

/** The search results mapping, moved out of CommonHelper. */
public final class SearchResults {
    /**
     * Throws NullPointerException if getJob_ads() returns null, because the enhanced for loop
     * iterates it directly.
     */
    public static final SearchAdPage toSearchResult(SearchAdResponse jobAdResponse) {
        

        Iterable<JobAdResponseItem> jobAdItems = jobAdResponse.getJob_ads();
        // This is a raw Collection, so nothing here checks the type of what toJobAd returns.
        Collection jobAdsList = new ArrayList<>();

        // Every ad is mapped with the flag set to true. Result order follows the response.
        for (JobAdResponseItem adItem : jobAdItems) {
            jobAdsList.add(ResponseMappers.INSTANCE.toJobAd(adItem, true));
        }

        // This copies the ads into a fresh list, so the page does not share the collection filled
        // above.
        List jobAds = new ArrayList<>(jobAdsList);
        String pagerToken = jobAdResponse.getNext_page_token();
        int totalCount = jobAdResponse.getTotal_size();
        FacetsResponse facetsResponse = jobAdResponse.getFacets();

        // Each facet is read and null-tested inside its if condition. When facetsResponse is null,
        // the || short-circuits and the getter is never called.
        Map categories;
        // Each facet map falls back to an empty map when the facets object or that single map is
        // null, so Facets never receives a null map.
        if (facetsResponse == null || (categories = facetsResponse.getPosition_categories()) == null) {
            categories = Collections.emptyMap();
        }
        Map companyCategories;
        if (facetsResponse == null || (companyCategories = facetsResponse.getCompany_categories()) == null) {
            companyCategories = Collections.emptyMap();
        }
        Map companyBusinessTypes;
        if (facetsResponse == null || (companyBusinessTypes = facetsResponse.getCompany_business_types()) == null) {
            companyBusinessTypes = Collections.emptyMap();
        }
        Map offerTypes;
        if (facetsResponse == null || (offerTypes = facetsResponse.getContract_types()) == null) {
            offerTypes = Collections.emptyMap();
        }
        // Local names and getters differ from here on: cityCount takes locations, jobType takes
        // locales, regions takes start_dates, countries takes study_levels and remoteTypes takes
        // contract_durations.
        Map cityCount;
        if (facetsResponse == null || (cityCount = facetsResponse.getLocations()) == null) {
            cityCount = Collections.emptyMap();
        }
        Map jobType;
        if (facetsResponse == null || (jobType = facetsResponse.getLocales()) == null) {
            jobType = Collections.emptyMap();
        }
        Map regions;
        if (facetsResponse == null || (regions = facetsResponse.getStart_dates()) == null) {
            regions = Collections.emptyMap();
        }
        Map countries;
        if (facetsResponse == null || (countries = facetsResponse.getStudy_levels()) == null) {
            countries = Collections.emptyMap();
        }
        Map remoteTypes;
        if (facetsResponse == null || (remoteTypes = facetsResponse.getContract_durations()) == null) {
            remoteTypes = Collections.emptyMap();
        }

        // Facets gets these maps by position, so this argument order decides which facet fills
        // which slot.
        Facets facets = new Facets(categories, companyCategories, companyBusinessTypes, offerTypes, cityCount,
                jobType, regions, countries, remoteTypes);

        // The token and total are passed through as the response gives them; neither is derived
        // from the ads list.
        return new SearchAdPage(jobAds, pagerToken, totalCount, facets);
    }
}

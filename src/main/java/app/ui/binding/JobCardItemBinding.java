/*
 * Inflates the job card layout and binds its fifteen views, the card root plus fourteen children,
 * into final fields, so later code needs no repeated lookups. inflate looks up each required child
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names its resource id. A separator view is also required but not kept. The constructor only
 * stores its arguments, so a binding built directly skips every check, and getRoot returns the
 * card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.zenterel.R;

import androidx.viewbinding.ViewBinding;

public final class JobCardItemBinding implements ViewBinding {
    /**
     * The inflated layout root itself, cast to MaterialCardView in inflate.
     */
    public final MaterialCardView root;
    public final ImageView simpleApplicationIcon;
    public final TextView simpleApplicationText;
    public final TextView applyTypeTagText;
    public final TextView companyText;
    public final ImageView exclusivityIcon;
    public final TextView exclusivityText;
    /**
     * Every text and image field is required by inflate, so none can be dropped from the layout
     * without changing that method.
     */
    public final TextView extraInfoText;
    public final ImageView matchingIcon;
    public final ImageView logoIcon;
    public final TextView positionText;
    /**
     * Filled from the view_card_job_save_layout id and cast to ImageView, so that id must name an
     * ImageView in the layout.
     */
    public final ImageView saveIcon;
    public final TextView titleText;
    public final TextView matchingText;
    public final TextView publicationTimeText;

    /**
     * Stores each view as given, with no null or type checks; inflate is the path that checks
     * them.
     */
    public JobCardItemBinding(MaterialCardView materialCardView, ImageView simpleApplicationIcon,
            TextView simpleApplicationText, TextView applyTypeTagText, TextView companyText,
            ImageView exclusivityIcon, TextView exclusivityText, TextView extraInfoText, ImageView matchingIcon,
            ImageView logoIcon, TextView positionText, ImageView saveIcon, TextView titleText,
            TextView matchingText, TextView publicationTimeText) {
        this.root = materialCardView;
        this.simpleApplicationIcon = simpleApplicationIcon;
        this.simpleApplicationText = simpleApplicationText;
        this.applyTypeTagText = applyTypeTagText;
        this.companyText = companyText;
        this.exclusivityIcon = exclusivityIcon;
        this.exclusivityText = exclusivityText;
        this.extraInfoText = extraInfoText;
        this.matchingIcon = matchingIcon;
        this.logoIcon = logoIcon;
        this.positionText = positionText;
        this.saveIcon = saveIcon;
        this.titleText = titleText;
        this.matchingText = matchingText;
        this.publicationTimeText = publicationTimeText;
    }

    /**
     * Checks run in a fixed order and the first missing view ends them, so in that case later
     * views are never looked up.
     */
    public static JobCardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // With attachToRoot false, inflate returns the layout's own root rather than viewGroup,
        // which is what the later cast to MaterialCardView relies on.
        View inflate = layoutInflater.inflate(R.layout.view_card_job_item, viewGroup, false);
        // The id of the last looked-up view is reported if it is missing
        int id = R.id.separator;
        // The separator must exist for the binding to be built, though no field keeps it.
        if (ViewFinder.findChildViewById(inflate, id) != null) {
            // For example, if every view up to the exclusivity text is found but
            // view_card_job_extra_info_tv is not, id still holds that id when control falls
            // through to the throw.
            id = R.id.simple_application_iv;
            // Each lookup casts its result before the null check, so a view of the wrong class
            // under one of these ids throws ClassCastException rather than the missing-view error.
            ImageView simpleApplicationIcon = (ImageView) ViewFinder.findChildViewById(inflate, id);
            if (simpleApplicationIcon != null) {
                id = R.id.simple_application_tv;
                TextView simpleApplicationText = (TextView) ViewFinder.findChildViewById(inflate, id);
                if (simpleApplicationText != null) {
                    id = R.id.view_card_job_apply_type_tag_tv;
                    TextView applyTypeTagText = (TextView) ViewFinder.findChildViewById(inflate, id);
                    if (applyTypeTagText != null) {
                        id = R.id.view_card_job_company_tv;
                        TextView companyText = (TextView) ViewFinder.findChildViewById(inflate, id);
                        if (companyText != null) {
                            id = R.id.view_card_job_exclusivity_iv;
                            ImageView exclusivityIcon = (ImageView) ViewFinder.findChildViewById(inflate, id);
                            if (exclusivityIcon != null) {
                                id = R.id.view_card_job_exclusivity_tv;
                                TextView exclusivityText = (TextView) ViewFinder.findChildViewById(inflate, id);
                                if (exclusivityText != null) {
                                    id = R.id.view_card_job_extra_info_tv;
                                    TextView extraInfoText = (TextView) ViewFinder.findChildViewById(inflate, id);
                                    if (extraInfoText != null) {
                                        // The root is cast only here, midway through the checks,
                                        // so a root of another type throws ClassCastException
                                        // instead of the missing-view error.
                                        MaterialCardView materialCardView = (MaterialCardView) inflate;
                                        id = R.id.view_card_job_iv_matching;
                                        ImageView matchingIcon = (ImageView) ViewFinder.findChildViewById(inflate, id);
                                        if (matchingIcon != null) {
                                            id = R.id.view_card_job_logo_iv;
                                            ImageView logoIcon = (ImageView) ViewFinder.findChildViewById(inflate, id);
                                            if (logoIcon != null) {
                                                id = R.id.view_card_job_position_tv;
                                                TextView positionText = (TextView) ViewFinder.findChildViewById(inflate,
                                                        id);
                                                if (positionText != null) {
                                                    id = R.id.view_card_job_save_layout;
                                                    ImageView saveIcon = (ImageView) ViewFinder.findChildViewById(inflate,
                                                            id);
                                                    if (saveIcon != null) {
                                                        id = R.id.view_card_job_title;
                                                        TextView titleText = (TextView) ViewFinder
                                                                .findChildViewById(inflate, id);
                                                        if (titleText != null) {
                                                            id = R.id.view_card_job_tv_matching;
                                                            TextView matchingText = (TextView) ViewFinder
                                                                    .findChildViewById(inflate, id);
                                                            if (matchingText != null) {
                                                                id = R.id.view_card_job_tv_publication_time;
                                                                TextView publicationTimeText = (TextView) ViewFinder
                                                                        .findChildViewById(inflate, id);
                                                                if (publicationTimeText != null) {
                                                                    // Reached only when all fifteen lookups succeed. The
                                                                    // views keep the order in which they were looked up,
                                                                    // with the card first, and several neighbouring
                                                                    // parameters share a type, so swapping two of them
                                                                    // would still compile.
                                                                    return new JobCardItemBinding(materialCardView,
                                                                            simpleApplicationIcon, simpleApplicationText,
                                                                            applyTypeTagText, companyText,
                                                                            exclusivityIcon, exclusivityText,
                                                                            extraInfoText, matchingIcon, logoIcon,
                                                                            positionText, saveIcon, titleText,
                                                                            matchingText, publicationTimeText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check ends here, and getResourceName turns the stored id into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Returns the card stored at construction.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}

/*
 * Binds an applied-job card: texts for job title, company, location, position, apply date and
 * type, plus logos and exclusivity views. inflate builds variant 1 from view_applied_job, whose
 * root is a MaterialCardView used both as rootView and cardView. The second constructor builds
 * variant 0 around a ConstraintLayout root, where the same fields hold form widgets such as text
 * inputs and a Barrier. getRoot casts rootView to ConstraintLayout or MaterialCardView by variant,
 * so the variant must match the root type passed in.
 */
package of;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.MainButtonView;

import app.util.ViewFinder;

public final class ViewAppliedJobBinding implements ViewBinding {
  // Which of the merged layouts this binding holds.
  public final int variant;

  public final ViewGroup rootView;

  public final View companyLogo;

  public final TextView applyDateText;

  public final View exclusivityText;

  public final ViewGroup cardView;

  public final TextView applyTypeChip;

  public final View exclusivityLogo;

  public final TextView jobTitle;

  public final View location;

  public final View position;

  public final TextView companyName;

  public ViewAppliedJobBinding(MaterialCardView rootView, MaterialCardView cardView,
      TextView applyDateText, TextView applyTypeChip, ImageView companyLogo,
      TextView companyName, TextView exclusivityText, ImageView exclusivityLogo,
      TextView jobTitle, TextView location, TextView position) {
    this.variant = 1;
    this.rootView = rootView;
    this.cardView = cardView;
    this.applyDateText = applyDateText;
    this.applyTypeChip = applyTypeChip;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.exclusivityText = exclusivityText;
    this.exclusivityLogo = exclusivityLogo;
    this.jobTitle = jobTitle;
    this.location = location;
    this.position = position;
  }

  /**
   * Each lookup runs only after the previous one succeeded, and i is updated before each, so when
   * a view is missing i names it in the exception.
   */
  public static ViewAppliedJobBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent supplies layout params only; the returned root is not attached.
    View root = inflater.inflate(R.layout.view_applied_job, parent, false);
    // Cast before any lookup, so a root of another type fails with ClassCastException instead of
    // the missing-view message.
    MaterialCardView rootView = (MaterialCardView) root;
    int i = R.id.apply_date_tv;
    TextView applyDateText = (TextView) ViewFinder.findChildView(root, i);
    if (applyDateText != null) {
      i = R.id.apply_type_chip;
      TextView applyTypeChip = (TextView) ViewFinder.findChildView(root, i);
      if (applyTypeChip != null) {
        i = R.id.company_logo;
        ImageView companyLogo = (ImageView) ViewFinder.findChildView(root, i);
        if (companyLogo != null) {
          i = R.id.company_name;
          TextView companyName = (TextView) ViewFinder.findChildView(root, i);
          if (companyName != null) {
            i = R.id.exclusivity;
            TextView exclusivityText = (TextView) ViewFinder.findChildView(root, i);
            if (exclusivityText != null) {
              i = R.id.exclusivity_logo;
              ImageView exclusivityLogo = (ImageView) ViewFinder.findChildView(root, i);
              if (exclusivityLogo != null) {
                i = R.id.job_title;
                TextView jobTitle = (TextView) ViewFinder.findChildView(root, i);
                if (jobTitle != null) {
                  i = R.id.location;
                  TextView location = (TextView) ViewFinder.findChildView(root, i);
                  if (location != null) {
                    // This id comes from another package's R class rather than the app's own.
                    i = io.didomi.sdk.R.id.position;
                    TextView position = (TextView) ViewFinder.findChildView(root, i);
                    if (position != null) {
                      // The card root fills both rootView and cardView, since this layout's card
                      // is its root.
                      return new ViewAppliedJobBinding(rootView, rootView, applyDateText,
                          applyTypeChip, companyLogo, companyName, exclusivityText,
                          exclusivityLogo, jobTitle, location, position);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Reached only by falling out of the nested checks; getResourceName gives the full resource
    // name of the id that was not found.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) rootView;
      default:
        // Covers variant 1, the only other value the constructors set.
        return (MaterialCardView) rootView;
    }
  }

  /**
   * Variant 0 puts a Barrier in companyLogo and text input widgets in exclusivityLogo, jobTitle,
   * location and position, which is why those fields are typed View.
   */
  public ViewAppliedJobBinding(ConstraintLayout rootView, Barrier companyLogo,
      TextView applyDateText, MainButtonView exclusivityText,
      ConstraintLayout cardView, TextView applyTypeChip,
      TextInputEditText exclusivityLogo, TextInputEditText jobTitle,
      TextInputLayout location, TextInputLayout position,
      TextView companyName) {
    this.variant = 0;
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.applyDateText = applyDateText;
    this.exclusivityText = exclusivityText;
    this.cardView = cardView;
    this.applyTypeChip = applyTypeChip;
    this.exclusivityLogo = exclusivityLogo;
    this.jobTitle = jobTitle;
    this.location = location;
    this.position = position;
    this.companyName = companyName;
  }
}

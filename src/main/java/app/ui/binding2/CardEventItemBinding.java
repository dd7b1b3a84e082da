/*
 * Holds direct references to the views of an event card so callers can fill a card without
 * repeated lookups. The static inflate builds the view tree without attaching it to the parent and
 * resolves each required child by id. It fails fast with a NullPointerException naming the first
 * id it cannot find. Only when every lookup succeeds is the root cast to a card and passed, with
 * the children, to the constructor, and getRoot hands back that card.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.zenterel.zenterel.R;
import com.zenterel.uicommon.customview.date.CustomDateDisplayView;

/**
 * Event card item layout
 */

public final class CardEventItemBinding implements ViewBinding {
  /**
   * The card is the tree's root, not a child of it, so attaching this binding's view means
   * attaching this card.
   */
  public final MaterialCardView card;

  public final TextView company;

  public final ImageView companyLogo;

  public final CustomDateDisplayView dateView;

  public final TextView exclusivity;

  public final ImageView exclusivityLogo;

  public final TextView location;

  public final TextView registrationStatus;

  public final View separator;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Stores the given views as they are, with no lookups or null checks, so a binding built
   * directly here can hold nulls that inflate would have rejected.
   */
  public CardEventItemBinding(MaterialCardView card, TextView company,
      ImageView companyLogo, CustomDateDisplayView dateView,
      TextView exclusivity, ImageView exclusivityLogo,
      TextView location, TextView registrationStatus, View separator,
      TextView subtitle, TextView title) {
    this.card = card;
    this.company = company;
    this.companyLogo = companyLogo;
    this.dateView = dateView;
    this.exclusivity = exclusivity;
    this.exclusivityLogo = exclusivityLogo;
    this.location = location;
    this.registrationStatus = registrationStatus;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return card;
  }

  public static CardEventItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent only supplies layout parameters for the root; because the last argument is false,
    // the card is not added to parent and the caller must attach it.
    View root = inflater.inflate(R.layout.card_event_item, parent, false);
    // Assigned only on a failure path, just before it is turned into a readable name for the
    // exception message.
    int id;
    // Each lookup is followed by the same check: a null result is treated as a missing view, and
    // the message is the fixed prefix plus Resources.getResourceName, which gives the
    // package:type/entry form, such as one ending in id/company. Checks run top to bottom, so if
    // both company and title are missing only company is reported.
    TextView company = (TextView) ViewFinder.findChildViewById(root, R.id.company);
    if (company == null) {
      id = R.id.company;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // If a view with this id exists but is not an ImageView, the cast throws ClassCastException
    // instead of the missing-view error.
    ImageView companyLogo = (ImageView) ViewFinder.findChildViewById(root, R.id.company_logo);
    if (companyLogo == null) {
      id = R.id.company_logo;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    CustomDateDisplayView dateView =
        (CustomDateDisplayView) ViewFinder.findChildViewById(root, R.id.date_view);
    if (dateView == null) {
      id = R.id.date_view;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TextView exclusivity = (TextView) ViewFinder.findChildViewById(root, R.id.exclusivity);
    if (exclusivity == null) {
      id = R.id.exclusivity;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    ImageView exclusivityLogo =
        (ImageView) ViewFinder.findChildViewById(root, R.id.exclusivity_logo);
    if (exclusivityLogo == null) {
      id = R.id.exclusivity_logo;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TextView location = (TextView) ViewFinder.findChildViewById(root, R.id.location);
    if (location == null) {
      id = R.id.location;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    ConstraintLayout mainContent =
        (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.main_content);
    if (mainContent == null) {
      id = R.id.main_content;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TextView registrationStatus =
        (TextView) ViewFinder.findChildViewById(root, R.id.registration_status);
    if (registrationStatus == null) {
      id = R.id.registration_status;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // Kept as a plain View, so no cast is made and any widget type with this id is accepted.
    View separator = ViewFinder.findChildViewById(root, R.id.separator);
    if (separator == null) {
      id = R.id.separator;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TextView subtitle = (TextView) ViewFinder.findChildViewById(root, R.id.subtitle);
    if (subtitle == null) {
      id = R.id.subtitle;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    TextView title = (TextView) ViewFinder.findChildViewById(root, R.id.title);
    if (title == null) {
      id = R.id.title;
      String name = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    // The root is cast last, after all children are found; a layout whose root is not a
    // MaterialCardView throws ClassCastException here.
    MaterialCardView card = (MaterialCardView) root;
    return new CardEventItemBinding(card, company, companyLogo, dateView,
        exclusivity, exclusivityLogo, location, registrationStatus, separator, subtitle, title);
  }
}

/*
 * Binds the call rating dialog layout, which holds call details text, two rating bars, a
 * participant picture and name, and a rate button, to typed fields on one object. The inflate
 * overloads inflate the layout resource and pass its root to bind. bind resolves twelve required
 * children in a fixed order and passes them to the private constructor. After that, every view is
 * a direct field read. If any child id is absent, bind throws before an instance exists. If the
 * root is not a ConstraintLayout, the cast at the end of bind throws instead.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

public final class CallerDialogCallRateBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and typed as ConstraintLayout, so callers receive the concrete
   * root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, it is final and assigned once from bind's results, so it
   * never holds null.
   */
  @NonNull
  public final TextView callDetailsLabelTextView;

  /**
   * This and participantRatingBar are distinct RatingBar views found under separate ids, so
   * reading or setting one has no effect on the other.
   */
  @NonNull
  public final RatingBar callQualityRatingBar;

  @NonNull
  public final TextView callQualityTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView idTextView;

  @NonNull
  public final TextView languagesAndServiceTypeTextView;

  @NonNull
  public final ImageView participantImageView;

  @NonNull
  public final TextView participantNameTextView;

  @NonNull
  public final RatingBar participantRatingBar;

  @NonNull
  public final TextView participantTypeLabelTextView;

  @NonNull
  public final LoadingButton rateLoadingButton;

  @NonNull
  public final TextView ratingTextView;

  /**
   * Only bind calls this, so an instance exists only when all twelve lookups succeeded.
   */
  private CallerDialogCallRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView callDetailsLabelTextView, @NonNull RatingBar callQualityRatingBar,
      @NonNull TextView callQualityTextView, @NonNull TextView durationTextView,
      @NonNull TextView idTextView, @NonNull TextView languagesAndServiceTypeTextView,
      @NonNull ImageView participantImageView, @NonNull TextView participantNameTextView,
      @NonNull RatingBar participantRatingBar, @NonNull TextView participantTypeLabelTextView,
      @NonNull LoadingButton rateLoadingButton, @NonNull TextView ratingTextView) {
    this.rootView = rootView;
    this.callDetailsLabelTextView = callDetailsLabelTextView;
    this.callQualityRatingBar = callQualityRatingBar;
    this.callQualityTextView = callQualityTextView;
    this.durationTextView = durationTextView;
    this.idTextView = idTextView;
    this.languagesAndServiceTypeTextView = languagesAndServiceTypeTextView;
    this.participantImageView = participantImageView;
    this.participantNameTextView = participantNameTextView;
    this.participantRatingBar = participantRatingBar;
    this.participantTypeLabelTextView = participantTypeLabelTextView;
    this.rateLoadingButton = rateLoadingButton;
    this.ratingTextView = ratingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogCallRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogCallRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params. Inflating with attach false keeps the
    // returned view as the layout's own root, which is what bind expects, instead of parent.
    View root = inflater.inflate(R.layout.caller_dialog_call_rate, parent, false);
    // Asking to attach with a null parent is not allowed here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogCallRateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Normal completion leaves the block through the return, so the code after it runs only after
    // a break, with id set to the id that failed.
    missingId: {
      id = R.id.callDetailsLabelTextView;
      TextView callDetailsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (callDetailsLabelTextView == null) {
        break missingId;
      }

      id = R.id.callQualityRatingBar;
      RatingBar callQualityRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (callQualityRatingBar == null) {
        break missingId;
      }

      id = R.id.callQualityTextView;
      TextView callQualityTextView = ViewBindings.findChildViewById(rootView, id);
      if (callQualityTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.idTextView;
      TextView idTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTextView == null) {
        break missingId;
      }

      id = R.id.languagesAndServiceTypeTextView;
      TextView languagesAndServiceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesAndServiceTypeTextView == null) {
        break missingId;
      }

      id = R.id.participantImageView;
      ImageView participantImageView = ViewBindings.findChildViewById(rootView, id);
      if (participantImageView == null) {
        break missingId;
      }

      id = R.id.participantNameTextView;
      TextView participantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantNameTextView == null) {
        break missingId;
      }

      id = R.id.participantRatingBar;
      RatingBar participantRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (participantRatingBar == null) {
        break missingId;
      }

      id = R.id.participantTypeLabelTextView;
      TextView participantTypeLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantTypeLabelTextView == null) {
        break missingId;
      }

      id = R.id.rateLoadingButton;
      LoadingButton rateLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (rateLoadingButton == null) {
        break missingId;
      }

      // As the last check, this is reported only when all eleven earlier lookups found their
      // views. If ratingTextView alone is absent, the message names ratingTextView.
      id = R.id.ratingTextView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after every child is found, so a wrong root type
      // throws ClassCastException instead of the missing-view error.
      return new CallerDialogCallRateBinding((ConstraintLayout) rootView, callDetailsLabelTextView,
          callQualityRatingBar, callQualityTextView, durationTextView, idTextView,
          languagesAndServiceTypeTextView, participantImageView, participantNameTextView,
          participantRatingBar, participantTypeLabelTextView, rateLoadingButton, ratingTextView);
    }
    // Turns the numeric id into its package:type/entry name for the message. An id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

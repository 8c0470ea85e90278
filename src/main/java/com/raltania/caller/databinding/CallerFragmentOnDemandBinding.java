/*
 * Exposes the on-demand layout's root and sixteen required child views as typed, final fields.
 * These include a LoadingButton, a RecyclerView and several CardView groups. The inflate overloads
 * create the tree from the layout resource and hand its root to bind. bind performs the sixteen ID
 * lookups in the order the fields are declared, and any null result aborts the whole binding with
 * a NullPointerException naming that ID. A caller therefore never sees a partly bound instance.
 * The fields are final and refer to the views found at bind time; the class itself keeps no state
 * beyond those references.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

/**
 * Every field is assigned once in the private constructor, which only bind calls after all lookups
 * have succeeded.
 */
public final class CallerFragmentOnDemandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton audioImageButton;

  /**
   * Typed as the custom LoadingButton from the core views package, so the layout must declare that
   * class for this ID.
   */
  @NonNull
  public final LoadingButton callButton;

  @NonNull
  public final CardView hintCardView;

  @NonNull
  public final ImageView hintImageView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final CardView interpreterCardView;

  @NonNull
  public final Button languageButton;

  @NonNull
  public final ImageButton nextMembershipImageButton;

  @NonNull
  public final ImageButton previousMembershipImageButton;

  /**
   * The list widget is exposed as found; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView redialCardView;

  @NonNull
  public final ImageView redialImageView;

  @NonNull
  public final ProgressBar redialProgressBar;

  @NonNull
  public final TextView redialTextView;

  @NonNull
  public final Button serviceTypeButton;

  @NonNull
  public final ImageButton videoImageButton;

  private CallerFragmentOnDemandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton audioImageButton, @NonNull LoadingButton callButton,
      @NonNull CardView hintCardView, @NonNull ImageView hintImageView,
      @NonNull TextView hintTextView, @NonNull CardView interpreterCardView,
      @NonNull Button languageButton, @NonNull ImageButton nextMembershipImageButton,
      @NonNull ImageButton previousMembershipImageButton, @NonNull RecyclerView recyclerView,
      @NonNull CardView redialCardView, @NonNull ImageView redialImageView,
      @NonNull ProgressBar redialProgressBar, @NonNull TextView redialTextView,
      @NonNull Button serviceTypeButton, @NonNull ImageButton videoImageButton) {
    this.rootView = rootView;
    this.audioImageButton = audioImageButton;
    this.callButton = callButton;
    this.hintCardView = hintCardView;
    this.hintImageView = hintImageView;
    this.hintTextView = hintTextView;
    this.interpreterCardView = interpreterCardView;
    this.languageButton = languageButton;
    this.nextMembershipImageButton = nextMembershipImageButton;
    this.previousMembershipImageButton = previousMembershipImageButton;
    this.recyclerView = recyclerView;
    this.redialCardView = redialCardView;
    this.redialImageView = redialImageView;
    this.redialProgressBar = redialProgressBar;
    this.redialTextView = redialTextView;
    this.serviceTypeButton = serviceTypeButton;
    this.videoImageButton = videoImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerFragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is neither attached nor
    // given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. With attachToParent true it is then added through
    // addView, which requires a non-null parent. Either way bind receives the root itself, not the
    // parent.
    View root = inflater.inflate(R.layout.caller_fragment_on_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerFragmentOnDemandBinding bind(@NonNull View rootView) {
    // Tracks the ID under lookup, so the error path can report exactly which of the sixteen views
    // was absent.
    int id;
    // A break from any of the sixteen checks jumps past the return to the error path.
    missingId: {
      id = R.id.audioImageButton;
      ImageButton audioImageButton = ViewBindings.findChildViewById(rootView, id);
      if (audioImageButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      // findChildViewById returns the requested type by an unchecked cast. If the view under this
      // ID is not a LoadingButton, this assignment throws ClassCastException instead of reporting
      // a missing ID.
      LoadingButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.hintCardView;
      CardView hintCardView = ViewBindings.findChildViewById(rootView, id);
      if (hintCardView == null) {
        break missingId;
      }

      id = R.id.hintImageView;
      ImageView hintImageView = ViewBindings.findChildViewById(rootView, id);
      if (hintImageView == null) {
        break missingId;
      }

      id = R.id.hintTextView;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.interpreterCardView;
      CardView interpreterCardView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterCardView == null) {
        break missingId;
      }

      id = R.id.languageButton;
      Button languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      id = R.id.nextMembershipImageButton;
      ImageButton nextMembershipImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMembershipImageButton == null) {
        break missingId;
      }

      id = R.id.previousMembershipImageButton;
      ImageButton previousMembershipImageButton = ViewBindings.findChildViewById(rootView, id);
      if (previousMembershipImageButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.redialCardView;
      CardView redialCardView = ViewBindings.findChildViewById(rootView, id);
      if (redialCardView == null) {
        break missingId;
      }

      id = R.id.redialImageView;
      ImageView redialImageView = ViewBindings.findChildViewById(rootView, id);
      if (redialImageView == null) {
        break missingId;
      }

      // Example: if this lookup returns null, the twelve views before it were found. The remaining
      // three (redialTextView, serviceTypeButton, videoImageButton) are never looked up, and the
      // exception names redialProgressBar.
      id = R.id.redialProgressBar;
      ProgressBar redialProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (redialProgressBar == null) {
        break missingId;
      }

      id = R.id.redialTextView;
      TextView redialTextView = ViewBindings.findChildViewById(rootView, id);
      if (redialTextView == null) {
        break missingId;
      }

      id = R.id.serviceTypeButton;
      Button serviceTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeButton == null) {
        break missingId;
      }

      id = R.id.videoImageButton;
      ImageButton videoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (videoImageButton == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Adjacent parameters of
      // the same type, such as the three CardViews or the ImageButtons, would swap silently if
      // reordered.
      return new CallerFragmentOnDemandBinding((ConstraintLayout) rootView, audioImageButton,
          callButton, hintCardView, hintImageView, hintTextView, interpreterCardView, languageButton,
          nextMembershipImageButton, previousMembershipImageButton, recyclerView, redialCardView,
          redialImageView, redialProgressBar, redialTextView, serviceTypeButton, videoImageButton);
    }
    // Resolves the numeric ID to its full resource name so the message identifies the view by
    // name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

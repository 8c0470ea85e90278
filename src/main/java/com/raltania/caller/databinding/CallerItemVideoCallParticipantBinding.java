/*
 * Wraps the caller_item_video_call_participant layout so code reaches its seven child views
 * through typed final fields rather than repeated lookups. Both inflate overloads end in bind,
 * which resolves every child by ID and only then calls the private constructor. bind can also be
 * called on its own to wrap a view tree inflated elsewhere.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.caller.presentation.views.BoundedVideoView;

public final class CallerItemVideoCallParticipantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView interpreterLabelTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView poorConnectionImageView;

  @NonNull
  public final LinearLayout poorConnectionView;

  @NonNull
  public final ImageView privacyModeImageView;

  @NonNull
  public final LinearLayout privacyModeLinearLayout;

  @NonNull
  public final BoundedVideoView videoView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument
   * before passing it here.
   */
  private CallerItemVideoCallParticipantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView interpreterLabelTextView, @NonNull TextView nameTextView,
      @NonNull ImageView poorConnectionImageView, @NonNull LinearLayout poorConnectionView,
      @NonNull ImageView privacyModeImageView, @NonNull LinearLayout privacyModeLinearLayout,
      @NonNull BoundedVideoView videoView) {
    this.rootView = rootView;
    this.interpreterLabelTextView = interpreterLabelTextView;
    this.nameTextView = nameTextView;
    this.poorConnectionImageView = poorConnectionImageView;
    this.poorConnectionView = poorConnectionView;
    this.privacyModeImageView = privacyModeImageView;
    this.privacyModeLinearLayout = privacyModeLinearLayout;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemVideoCallParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemVideoCallParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: passing parent still lets the
    // inflater build matching layout params, and the addView below does the attaching. parent must
    // be non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.caller_item_video_call_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemVideoCallParticipantBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing. Lookups
    // stop at the first miss: if the name text view is absent, the interpreter label is found, id
    // ends as R.id.nameTextView, and the five later views are never searched.
    missingId: {
      id = R.id.interpreterLabelTextView;
      TextView interpreterLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterLabelTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.poorConnectionImageView;
      ImageView poorConnectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectionImageView == null) {
        break missingId;
      }

      id = R.id.poorConnectionView;
      LinearLayout poorConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectionView == null) {
        break missingId;
      }

      id = R.id.privacyModeImageView;
      ImageView privacyModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeImageView == null) {
        break missingId;
      }

      id = R.id.privacyModeLinearLayout;
      LinearLayout privacyModeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeLinearLayout == null) {
        break missingId;
      }

      id = R.id.videoView;
      BoundedVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException even when all seven children were found.
      return new CallerItemVideoCallParticipantBinding((ConstraintLayout) rootView,
          interpreterLabelTextView, nameTextView, poorConnectionImageView, poorConnectionView,
          privacyModeImageView, privacyModeLinearLayout, videoView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

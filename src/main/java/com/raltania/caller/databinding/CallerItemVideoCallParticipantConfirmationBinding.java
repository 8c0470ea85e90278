/*
 * Wraps the caller_item_video_call_participant_confirmation layout, exposing its two LoadingButton
 * views and its information text as typed final fields. The inflate overloads inflate the layout
 * and hand the root to bind, which checks that all three children exist before building the
 * instance through the private constructor.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

public final class CallerItemVideoCallParticipantConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton admitButton;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final LoadingButton removeButton;

  private CallerItemVideoCallParticipantConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton admitButton, @NonNull TextView informationTextView,
      @NonNull LoadingButton removeButton) {
    this.rootView = rootView;
    this.admitButton = admitButton;
    this.informationTextView = informationTextView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemVideoCallParticipantConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemVideoCallParticipantConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get matching layout params; the addView below
    // does the attaching. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.caller_item_video_call_participant_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemVideoCallParticipantConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order admitButton, informationTextView, removeButton. The
    // first one not found ends the block with id still holding its ID, and the later ones are not
    // searched.
    missingId: {
      id = R.id.admitButton;
      LoadingButton admitButton = ViewBindings.findChildViewById(rootView, id);
      if (admitButton == null) {
        break missingId;
      }

      id = R.id.informationTextView;
      TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.removeButton;
      LoadingButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, even when all
      // three children exist.
      return new CallerItemVideoCallParticipantConfirmationBinding((ConstraintLayout) rootView,
          admitButton, informationTextView, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

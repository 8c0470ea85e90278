/*
 * Binds the signature layout to its LinearLayout root and three typed child views. inflate builds
 * the tree from R.layout.appointments_activity_appointment_signature and hands the root to bind.
 * bind looks up imageView, toolbarBackImageButton and toolbarTitleTextView in that order, then
 * either builds the binding or throws, naming the first absent id.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;

public final class AppointmentsActivityAppointmentSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  private AppointmentsActivityAppointmentSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageButton toolbarBackImageButton,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.toolbarBackImageButton = toolbarBackImageButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsActivityAppointmentSignatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsActivityAppointmentSignatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, so bind
    // searches the right tree; when attaching is requested, addView does it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.appointments_activity_appointment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsActivityAppointmentSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new AppointmentsActivityAppointmentSignatureBinding((LinearLayout) rootView, imageView,
          toolbarBackImageButton, toolbarTitleTextView);
    }
    // id still holds the id of the failed lookup; for example, it is R.id.toolbarTitleTextView
    // when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

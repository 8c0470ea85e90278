/*
 * Binds the cancel-appointment dialog layout, whose root is a ConstraintLayout, to its cancel
 * button, reason text view, radio group, and the other-reason input layout and edit text. inflate
 * creates the view tree from R.layout.appointments_dialog_cancel_appointment and passes the root
 * to bind. bind finds the five children in the order they are declared and throws, naming the
 * first missing id. Instances come only from bind, so every public field refers to a view that was
 * present when binding took place.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AppointmentsDialogCancelAppointmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton cancelButton;

  /**
   * The edit text and its TextInputLayout are each found by id on their own; bind does not check
   * that one is nested inside the other.
   */
  @NonNull
  public final TextInputEditText otherReasonTextInputEditText;

  @NonNull
  public final TextInputLayout otherReasonTextInputLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView reasonTextView;

  private AppointmentsDialogCancelAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton cancelButton,
      @NonNull TextInputEditText otherReasonTextInputEditText,
      @NonNull TextInputLayout otherReasonTextInputLayout, @NonNull RadioGroup radioGroup,
      @NonNull TextView reasonTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.otherReasonTextInputEditText = otherReasonTextInputEditText;
    this.otherReasonTextInputLayout = otherReasonTextInputLayout;
    this.radioGroup = radioGroup;
    this.reasonTextView = reasonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsDialogCancelAppointmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied as layout params until
    // the caller adds the view to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsDialogCancelAppointmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ConstraintLayout root, not the parent;
    // attaching is done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.appointments_dialog_cancel_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsDialogCancelAppointmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.cancelButton;
      LoadingButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.otherReasonTextInputEditText;
      // The edit text is checked before its layout, so if both are absent the error names
      // otherReasonTextInputEditText.
      TextInputEditText otherReasonTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonTextInputEditText == null) {
        break missingId;
      }

      id = R.id.otherReasonTextInputLayout;
      TextInputLayout otherReasonTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonTextInputLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reasonTextView;
      TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups have succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new AppointmentsDialogCancelAppointmentBinding((ConstraintLayout) rootView,
          cancelButton, otherReasonTextInputEditText, otherReasonTextInputLayout, radioGroup,
          reasonTextView);
    }
    // id holds the id of the lookup that failed; for example, a layout without a radio group
    // produces a message ending in id/radioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the time confirmation dialog layout, whose root is a FrameLayout, to typed references for
 * fifteen child views. These are the close button, the company row, the start and end date and
 * time texts with their four edit buttons, two confirm labels and a LoadingButton. inflate builds
 * the tree from the layout resource and passes it to bind, which fetches each view by id. It
 * builds the instance through the private constructor only once all fifteen are found. Any missing
 * id makes bind throw, so every public field of a returned binding is non-null.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

public final class AppointmentsDialogConfirmationTimeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * FrameLayout, so binding a tree with another root type fails with ClassCastException before the
   * constructor runs.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final LinearLayout companyLinearLayout;

  @NonNull
  public final ImageView companyPhotoImageView;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final TextView confirmEndLabelTextView;

  @NonNull
  public final LoadingButton confirmLoadingButton;

  @NonNull
  public final TextView confirmStartLabelTextView;

  @NonNull
  public final ImageButton editEndDateImageButton;

  @NonNull
  public final ImageButton editEndTimeImageButton;

  @NonNull
  public final ImageButton editStartDateImageButton;

  @NonNull
  public final ImageButton editStartTimeImageButton;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final TextView endTimeTextView;

  @NonNull
  public final TextView startDateTextView;

  @NonNull
  public final TextView startTimeTextView;

  /**
   * Takes only views bind has already checked; since bind is the only caller, no field can be
   * null.
   */
  private AppointmentsDialogConfirmationTimeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull LinearLayout companyLinearLayout,
      @NonNull ImageView companyPhotoImageView, @NonNull TextView companyTextView,
      @NonNull TextView confirmEndLabelTextView, @NonNull LoadingButton confirmLoadingButton,
      @NonNull TextView confirmStartLabelTextView, @NonNull ImageButton editEndDateImageButton,
      @NonNull ImageButton editEndTimeImageButton, @NonNull ImageButton editStartDateImageButton,
      @NonNull ImageButton editStartTimeImageButton, @NonNull TextView endDateTextView,
      @NonNull TextView endTimeTextView, @NonNull TextView startDateTextView,
      @NonNull TextView startTimeTextView) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.companyLinearLayout = companyLinearLayout;
    this.companyPhotoImageView = companyPhotoImageView;
    this.companyTextView = companyTextView;
    this.confirmEndLabelTextView = confirmEndLabelTextView;
    this.confirmLoadingButton = confirmLoadingButton;
    this.confirmStartLabelTextView = confirmStartLabelTextView;
    this.editEndDateImageButton = editEndDateImageButton;
    this.editEndTimeImageButton = editEndTimeImageButton;
    this.editStartDateImageButton = editStartDateImageButton;
    this.editStartTimeImageButton = editStartTimeImageButton;
    this.endDateTextView = endDateTextView;
    this.endTimeTextView = endTimeTextView;
    this.startDateTextView = startDateTextView;
    this.startTimeTextView = startTimeTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsDialogConfirmationTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsDialogConfirmationTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. The parent serves only to build the root's
    // layout params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.appointments_dialog_confirmation_time, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsDialogConfirmationTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labelled block, skipping the return and reaching the
    // throw with id set to the view that was not found.
    missingId: {
      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      // Lookups go in the order below and stop at the first miss. If only startTimeTextView were
      // absent, the fourteen lookups before it succeed and id ends as R.id.startTimeTextView.
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.companyLinearLayout;
      LinearLayout companyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLinearLayout == null) {
        break missingId;
      }

      id = R.id.companyPhotoImageView;
      ImageView companyPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (companyPhotoImageView == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      TextView companyTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTextView == null) {
        break missingId;
      }

      id = R.id.confirmEndLabelTextView;
      TextView confirmEndLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmEndLabelTextView == null) {
        break missingId;
      }

      id = R.id.confirmLoadingButton;
      // The generic lookup casts to the declared type at assignment. A view with this id that is
      // not a LoadingButton therefore fails with ClassCastException rather than the missing-view
      // error.
      LoadingButton confirmLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmLoadingButton == null) {
        break missingId;
      }

      id = R.id.confirmStartLabelTextView;
      TextView confirmStartLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmStartLabelTextView == null) {
        break missingId;
      }

      id = R.id.editEndDateImageButton;
      ImageButton editEndDateImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editEndDateImageButton == null) {
        break missingId;
      }

      id = R.id.editEndTimeImageButton;
      ImageButton editEndTimeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editEndTimeImageButton == null) {
        break missingId;
      }

      id = R.id.editStartDateImageButton;
      ImageButton editStartDateImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editStartDateImageButton == null) {
        break missingId;
      }

      id = R.id.editStartTimeImageButton;
      ImageButton editStartTimeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editStartTimeImageButton == null) {
        break missingId;
      }

      id = R.id.endDateTextView;
      TextView endDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextView == null) {
        break missingId;
      }

      id = R.id.endTimeTextView;
      TextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.startDateTextView;
      TextView startDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      TextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new AppointmentsDialogConfirmationTimeBinding((FrameLayout) rootView, closeImageButton,
          companyLinearLayout, companyPhotoImageView, companyTextView, confirmEndLabelTextView,
          confirmLoadingButton, confirmStartLabelTextView, editEndDateImageButton,
          editEndTimeImageButton, editStartDateImageButton, editStartTimeImageButton, endDateTextView,
          endTimeTextView, startDateTextView, startTimeTextView);
    }
    // The id is turned into its resource name, such as one ending in id/startTimeTextView, so the
    // NullPointerException message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

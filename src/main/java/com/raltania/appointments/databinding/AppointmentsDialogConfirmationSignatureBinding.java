/*
 * Binds the signature confirmation dialog layout to typed view references. inflate builds the view
 * tree from the layout resource, optionally adds it to a parent, and hands it to bind. bind looks
 * up eleven child views by id and passes them to the private constructor only after every lookup
 * succeeds, so each public field of a returned binding is non-null. A layout missing any of the
 * ids makes bind throw instead of returning a partial binding.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.core.presentation.views.custom.DrawingView;

public final class AppointmentsDialogConfirmationSignatureBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, reachable only through getRoot. bind casts the view it
   * is given to LinearLayout, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appointmentTextView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final LinearLayout companyLinearLayout;

  @NonNull
  public final ImageView companyPhotoImageView;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final DrawingView drawingView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView prevTextView;

  @NonNull
  public final TextView signatureTitleTextView;

  @NonNull
  public final TextView todayDateTextView;

  @NonNull
  public final ContentLoadingProgressBar uploadProgressBar;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private AppointmentsDialogConfirmationSignatureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appointmentTextView, @NonNull ImageButton closeImageButton,
      @NonNull LinearLayout companyLinearLayout, @NonNull ImageView companyPhotoImageView,
      @NonNull TextView companyTextView, @NonNull DrawingView drawingView,
      @NonNull TextView nextTextView, @NonNull TextView prevTextView,
      @NonNull TextView signatureTitleTextView, @NonNull TextView todayDateTextView,
      @NonNull ContentLoadingProgressBar uploadProgressBar) {
    this.rootView = rootView;
    this.appointmentTextView = appointmentTextView;
    this.closeImageButton = closeImageButton;
    this.companyLinearLayout = companyLinearLayout;
    this.companyPhotoImageView = companyPhotoImageView;
    this.companyTextView = companyTextView;
    this.drawingView = drawingView;
    this.nextTextView = nextTextView;
    this.prevTextView = prevTextView;
    this.signatureTitleTextView = signatureTitleTextView;
    this.todayDateTextView = todayDateTextView;
    this.uploadProgressBar = uploadProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsDialogConfirmationSignatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsDialogConfirmationSignatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.appointments_dialog_confirmation_signature, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsDialogConfirmationSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls through to the exception below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.appointmentTextView;
      TextView appointmentTextView = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first miss. For example, if drawingView is
      // absent, the five earlier lookups succeed, id is left at R.id.drawingView and the later
      // views are never searched.
      if (appointmentTextView == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.drawingView;
      DrawingView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.prevTextView;
      TextView prevTextView = ViewBindings.findChildViewById(rootView, id);
      if (prevTextView == null) {
        break missingId;
      }

      id = R.id.signatureTitleTextView;
      TextView signatureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (signatureTitleTextView == null) {
        break missingId;
      }

      id = R.id.todayDateTextView;
      TextView todayDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (todayDateTextView == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      ContentLoadingProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      return new AppointmentsDialogConfirmationSignatureBinding((LinearLayout) rootView,
          appointmentTextView, closeImageButton, companyLinearLayout, companyPhotoImageView,
          companyTextView, drawingView, nextTextView, prevTextView, signatureTitleTextView,
          todayDateTextView, uploadProgressBar);
    }
    // getResourceName turns the id into a name of the form package:id/entry. The message then
    // names the missing view, such as one ending in id/drawingView, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

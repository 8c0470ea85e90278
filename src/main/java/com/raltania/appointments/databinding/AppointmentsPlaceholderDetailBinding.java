/*
 * Wraps the appointments_placeholder_detail layout, a ConstraintLayout root with six plain View
 * children used as placeholders. Inflation goes through inflate, which always ends in bind. bind
 * finds each of the six by id in declaration order and builds the binding only when all six exist;
 * otherwise it throws, naming the first one absent.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;

public final class AppointmentsPlaceholderDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * All six children are typed as plain View, so bind accepts any view class under these ids; only
   * an absent id causes failure.
   */
  public final View appointmentPlaceholder;

  public final View consumerTypePlaceholder;

  public final View dateAndDurationPlaceholder;

  public final View infoPlaceholder;

  public final View requestorInfoPlaceholder;

  public final View requestorPhotoPlaceholder;

  private AppointmentsPlaceholderDetailBinding(ConstraintLayout rootView,
      View appointmentPlaceholder, View consumerTypePlaceholder, View dateAndDurationPlaceholder,
      View infoPlaceholder, View requestorInfoPlaceholder, View requestorPhotoPlaceholder) {
    this.rootView = rootView;
    this.appointmentPlaceholder = appointmentPlaceholder;
    this.consumerTypePlaceholder = consumerTypePlaceholder;
    this.dateAndDurationPlaceholder = dateAndDurationPlaceholder;
    this.infoPlaceholder = infoPlaceholder;
    this.requestorInfoPlaceholder = requestorInfoPlaceholder;
    this.requestorPhotoPlaceholder = requestorPhotoPlaceholder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent; the caller attaches the root.
   */
  public static AppointmentsPlaceholderDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentsPlaceholderDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the ConstraintLayout root
    // that bind expects, not the parent.
    View root = inflater.inflate(R.layout.appointments_placeholder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsPlaceholderDetailBinding bind(View rootView) {
    // On the first missing child, leave the block and report that child's resource name.
    int id;
    missingId: {
      // Searched first, so appointmentPlaceholder is reported even when later placeholders are
      // also missing.
      id = R.id.appointmentPlaceholder;
      View appointmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (appointmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.consumerTypePlaceholder;
      View consumerTypePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (consumerTypePlaceholder == null) {
        break missingId;
      }

      id = R.id.dateAndDurationPlaceholder;
      View dateAndDurationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDurationPlaceholder == null) {
        break missingId;
      }

      id = R.id.infoPlaceholder;
      View infoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (infoPlaceholder == null) {
        break missingId;
      }

      id = R.id.requestorInfoPlaceholder;
      View requestorInfoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (requestorInfoPlaceholder == null) {
        break missingId;
      }

      id = R.id.requestorPhotoPlaceholder;
      View requestorPhotoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (requestorPhotoPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new AppointmentsPlaceholderDetailBinding((ConstraintLayout) rootView,
          appointmentPlaceholder, consumerTypePlaceholder, dateAndDurationPlaceholder,
          infoPlaceholder, requestorInfoPlaceholder, requestorPhotoPlaceholder);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

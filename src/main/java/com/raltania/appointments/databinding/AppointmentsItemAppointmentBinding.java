/*
 * Holds typed references to the views of the appointments_item_appointment layout, whose root is a
 * CardView with eight required children. Both inflate overloads end in bind, and callers with an
 * already inflated root can call bind directly. bind resolves each child by id in a fixed order
 * and only then calls the private constructor. An instance therefore exists only when every child
 * was found; otherwise bind throws, naming the first missing id.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;

public final class AppointmentsItemAppointmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the view passed to bind, cast to CardView.
   */
  private final CardView rootView;

  /**
   * All eight public child fields are set once by the constructor from views that bind has already
   * checked for null, so they are non-null for the life of the binding.
   */
  public final TextView addressTextView;

  public final View appointmentStatusView;

  public final TextView dateAndDurationTextView;

  public final TextView descriptionTextView;

  public final ImageView iconImageView;

  public final TextView interpreterTextView;

  public final ImageView photoImageView;

  public final TextView titleTextView;

  private AppointmentsItemAppointmentBinding(CardView rootView, TextView addressTextView,
      View appointmentStatusView, TextView dateAndDurationTextView, TextView descriptionTextView,
      ImageView iconImageView, TextView interpreterTextView, ImageView photoImageView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.appointmentStatusView = appointmentStatusView;
    this.dateAndDurationTextView = dateAndDurationTextView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.interpreterTextView = interpreterTextView;
    this.photoImageView = photoImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * hierarchy itself.
   */
  public static AppointmentsItemAppointmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false so it returns this layout's own root
   * rather than the parent, which would be returned if it were true. If attachToParent is true,
   * the root is then added by hand, which needs a non-null parent.
   */
  public static AppointmentsItemAppointmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appointments_item_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsItemAppointmentBinding bind(View rootView) {
    // On the first missing child, leave the block and report that child's resource name.
    int id;
    missingId: {
      // Lookups run address, status, date and duration, description, icon, interpreter, photo,
      // then title. With both the status view and the title missing, the error names the status
      // view.
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.appointmentStatusView;
      View appointmentStatusView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStatusView == null) {
        break missingId;
      }

      id = R.id.dateAndDurationTextView;
      TextView dateAndDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDurationTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.interpreterTextView;
      TextView interpreterTextView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView, even when all
      // children were found.
      return new AppointmentsItemAppointmentBinding((CardView) rootView, addressTextView,
          appointmentStatusView, dateAndDurationTextView, descriptionTextView, iconImageView,
          interpreterTextView, photoImageView, titleTextView);
    }
    // Reached only through break, so id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

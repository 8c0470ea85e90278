/*
 * Binds the two text children of the appointments_item_appointment_signature layout, whose root is
 * a LinearLayout. Both inflate overloads funnel into bind, which resolves dateTextView and then
 * titleTextView, and builds the binding only when both were found.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;

public final class AppointmentsItemAppointmentSignatureBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView dateTextView;

  public final TextView titleTextView;

  private AppointmentsItemAppointmentSignatureBinding(LinearLayout rootView, TextView dateTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root comes back detached and attachToParent stays false.
   */
  public static AppointmentsItemAppointmentSignatureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentsItemAppointmentSignatureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root; addView then attaches it only when
    // asked, keeping the params the parent supplied.
    View root = inflater.inflate(R.layout.appointments_item_appointment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsItemAppointmentSignatureBinding bind(View rootView) {
    // On the first missing child, leave the block and report that child's resource name.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AppointmentsItemAppointmentSignatureBinding((LinearLayout) rootView, dateTextView,
          titleTextView);
    }
    // id holds whichever id was assigned last before the break. For example, it is titleTextView
    // when the date view was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

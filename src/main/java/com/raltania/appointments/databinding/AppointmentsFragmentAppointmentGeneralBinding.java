/*
 * Binds the general appointment layout. inflate creates the view tree and passes it to bind, which
 * looks up three required children under the LinearLayout root and then either stores them in
 * final fields or throws, naming the first id it could not find.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;

public final class AppointmentsFragmentAppointmentGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final TextView addressTextView;

  /**
   * Held as the container view only; the fragment placed in it is not obtained or managed by this
   * class.
   */
  @NonNull
  public final FragmentContainerView supportMapFragment;

  private AppointmentsFragmentAppointmentGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionTextView, @NonNull TextView addressTextView,
      @NonNull FragmentContainerView supportMapFragment) {
    this.rootView = rootView;
    this.actionTextView = actionTextView;
    this.addressTextView = addressTextView;
    this.supportMapFragment = supportMapFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsFragmentAppointmentGeneralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsFragmentAppointmentGeneralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's root comes back even when attaching; an
    // attach request needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.appointments_fragment_appointment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsFragmentAppointmentGeneralBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first view that is missing.
    int id;
    missingId: {
      id = R.id.actionTextView;
      TextView actionTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionTextView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      // This is the last lookup. A view of another class under this id throws ClassCastException
      // at this assignment rather than the missing-view error.
      id = R.id.supportMapFragment;
      FragmentContainerView supportMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (supportMapFragment == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all three children have been found.
      return new AppointmentsFragmentAppointmentGeneralBinding((LinearLayout) rootView, actionTextView,
          addressTextView, supportMapFragment);
    }
    // If actionTextView is present but addressTextView is absent, id still holds
    // R.id.addressTextView, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

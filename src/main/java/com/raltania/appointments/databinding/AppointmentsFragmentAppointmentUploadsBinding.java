/*
 * Binds a layout whose root is itself the list. bind performs no child lookups and exposes the
 * same RecyclerView both as the root and as recyclerView, so no missing-view error can occur.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raltania.appointments.R;

public final class AppointmentsFragmentAppointmentUploadsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as getRoot's result, kept as a field so callers can use the name recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private AppointmentsFragmentAppointmentUploadsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsFragmentAppointmentUploadsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsFragmentAppointmentUploadsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appointments_fragment_appointment_uploads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsFragmentAppointmentUploadsBinding bind(@NonNull View rootView) {
    // Explicit null check, since there is no child lookup that could fail; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new AppointmentsFragmentAppointmentUploadsBinding((RecyclerView) rootView, recyclerView);
  }
}

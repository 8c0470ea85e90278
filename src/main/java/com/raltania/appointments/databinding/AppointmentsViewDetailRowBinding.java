/*
 * Binds one detail row from the appointments_view_detail_row layout: a LinearLayout root holding a
 * PrivacyView and title and value text views. The inflate overloads inflate detached, optionally
 * attach to the parent, and call bind. bind looks up privacyView, titleTextView and valueTextView
 * in that order and builds the binding only when all three exist.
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
import com.raltania.appointments.presentation.views.PrivacyView;

public final class AppointmentsViewDetailRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as PrivacyView, so a view of a different class under this id fails at the assignment in
   * bind with ClassCastException.
   */
  public final PrivacyView privacyView;

  public final TextView titleTextView;

  public final TextView valueTextView;

  private AppointmentsViewDetailRowBinding(LinearLayout rootView, PrivacyView privacyView,
      TextView titleTextView, TextView valueTextView) {
    this.rootView = rootView;
    this.privacyView = privacyView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppointmentsViewDetailRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentsViewDetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the row's LinearLayout root, not the
    // parent.
    View root = inflater.inflate(R.layout.appointments_view_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsViewDetailRowBinding bind(View rootView) {
    // On the first missing child, leave the block and report that child's resource name.
    int id;
    missingId: {
      id = R.id.privacyView;
      PrivacyView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new AppointmentsViewDetailRowBinding((LinearLayout) rootView, privacyView,
          titleTextView, valueTextView);
    }
    // For example, a row layout lacking only valueTextView passes the first two lookups and
    // reports valueTextView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the appointments_placeholder_list layout; its LinearLayout root is the only view it keeps,
 * and no children are looked up.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.raltania.appointments.R;

public final class AppointmentsPlaceholderListBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AppointmentsPlaceholderListBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppointmentsPlaceholderListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentsPlaceholderListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.appointments_placeholder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsPlaceholderListBinding bind(View rootView) {
    // With no children to check, there are only two failures: a null root, rejected here with the
    // message rootView, and a root that is not a LinearLayout, which the cast rejects with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppointmentsPlaceholderListBinding((LinearLayout) rootView);
  }
}

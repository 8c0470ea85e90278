/*
 * Wraps a placeholder list layout whose LinearLayout root has no children referenced by id.
 * inflate hands the root to bind, which only checks it for null and casts it, so any LinearLayout
 * passes.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.expenses.R;

public final class ExpensesPlaceholderListAppointmentExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ExpensesPlaceholderListAppointmentExpenseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesPlaceholderListAppointmentExpenseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesPlaceholderListAppointmentExpenseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; attaching happens next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.expenses_placeholder_list_appointment_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesPlaceholderListAppointmentExpenseBinding bind(@NonNull View rootView) {
    // This is the only validation in bind, because no child views are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ExpensesPlaceholderListAppointmentExpenseBinding((LinearLayout) rootView);
  }
}

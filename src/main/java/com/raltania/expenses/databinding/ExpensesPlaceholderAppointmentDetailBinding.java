/*
 * Binds a placeholder layout whose LinearLayout root must contain four child views, two of them
 * dividers. Both inflate overloads end in bind. bind looks up each child by id and either returns
 * a binding holding all four or throws. The one-argument overload inflates with no parent and does
 * not attach. Apart from the view references set once in the private constructor, the binding
 * keeps no state.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.expenses.R;

public final class ExpensesPlaceholderAppointmentDetailBinding
    implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; the cast in bind requires the layout's root to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View appointmentDivider;

  @NonNull
  public final View appointmentPlaceholder;

  @NonNull
  public final View totalAmountPlaceholder;

  @NonNull
  public final View totalDivider;

  private ExpensesPlaceholderAppointmentDetailBinding(
      @NonNull LinearLayout rootView, @NonNull View appointmentDivider,
      @NonNull View appointmentPlaceholder, @NonNull View totalAmountPlaceholder,
      @NonNull View totalDivider) {
    this.rootView = rootView;
    this.appointmentDivider = appointmentDivider;
    this.appointmentPlaceholder = appointmentPlaceholder;
    this.totalAmountPlaceholder = totalAmountPlaceholder;
    this.totalDivider = totalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesPlaceholderAppointmentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesPlaceholderAppointmentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching the
    // view. Attachment happens on the next lines, so bind always receives the inflated root and
    // not the parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.expenses_placeholder_appointment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesPlaceholderAppointmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break names the child that failed. For example, if
    // appointmentDivider is found but appointmentPlaceholder is not, the lookups for the totals
    // are skipped and the message carries the resource name of appointmentPlaceholder.
    missingId: {
      id = R.id.appointmentDivider;
      View appointmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDivider == null) {
        break missingId;
      }

      id = R.id.appointmentPlaceholder;
      View appointmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (appointmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.totalAmountPlaceholder;
      View totalAmountPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountPlaceholder == null) {
        break missingId;
      }

      id = R.id.totalDivider;
      View totalDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDivider == null) {
        break missingId;
      }

      return new ExpensesPlaceholderAppointmentDetailBinding((LinearLayout) rootView,
          appointmentDivider, appointmentPlaceholder, totalAmountPlaceholder, totalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

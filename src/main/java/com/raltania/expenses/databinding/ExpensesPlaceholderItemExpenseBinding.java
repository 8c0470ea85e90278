/*
 * Binds a placeholder expense row whose ConstraintLayout root holds six child views, including a
 * TextView amount and an ImageView photo. The inflate overloads inflate the row and pass the root
 * to bind. bind verifies each child by id in a fixed order and returns the binding only when all
 * are present. Otherwise it throws with the resource name of the first missing id.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.expenses.R;

public final class ExpensesPlaceholderItemExpenseBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout element with this id must be a TextView, because bind assigns the lookup to a
   * TextView variable.
   */
  @NonNull
  public final TextView amountPlaceholder;

  @NonNull
  public final View categoryPlaceholder;

  @NonNull
  public final View datePlaceholder;

  @NonNull
  public final View expensePlaceholder;

  /**
   * The layout element with this id must be an ImageView, for the same reason as
   * amountPlaceholder.
   */
  @NonNull
  public final ImageView photoPlaceholder;

  @NonNull
  public final View vendorPlaceholder;

  private ExpensesPlaceholderItemExpenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountPlaceholder, @NonNull View categoryPlaceholder,
      @NonNull View datePlaceholder, @NonNull View expensePlaceholder,
      @NonNull ImageView photoPlaceholder, @NonNull View vendorPlaceholder) {
    this.rootView = rootView;
    this.amountPlaceholder = amountPlaceholder;
    this.categoryPlaceholder = categoryPlaceholder;
    this.datePlaceholder = datePlaceholder;
    this.expensePlaceholder = expensePlaceholder;
    this.photoPlaceholder = photoPlaceholder;
    this.vendorPlaceholder = vendorPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesPlaceholderItemExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesPlaceholderItemExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached to here; a true attachToParent
    // adds the row afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.expenses_placeholder_item_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesPlaceholderItemExpenseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so the id used in the message is that of the
    // first child not found. For example, a missing datePlaceholder skips the last three lookups.
    missingId: {
      id = R.id.amountPlaceholder;
      // The generic return of findChildViewById is cast here, so a non-TextView with this id
      // throws ClassCastException instead of returning null.
      TextView amountPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (amountPlaceholder == null) {
        break missingId;
      }

      id = R.id.categoryPlaceholder;
      View categoryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (categoryPlaceholder == null) {
        break missingId;
      }

      id = R.id.datePlaceholder;
      View datePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (datePlaceholder == null) {
        break missingId;
      }

      id = R.id.expensePlaceholder;
      View expensePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (expensePlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      ImageView photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.vendorPlaceholder;
      View vendorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vendorPlaceholder == null) {
        break missingId;
      }

      // Reached only with all six children non-null; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ExpensesPlaceholderItemExpenseBinding((ConstraintLayout) rootView,
          amountPlaceholder, categoryPlaceholder, datePlaceholder, expensePlaceholder,
          photoPlaceholder, vendorPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

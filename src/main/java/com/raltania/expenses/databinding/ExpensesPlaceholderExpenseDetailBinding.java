/*
 * Binds a placeholder layout whose LinearLayout root must contain eight child views, from amount
 * through vendor. The two inflate overloads inflate that layout and hand the root to bind. bind
 * checks each child by id in a fixed order and builds the binding only when all eight are present.
 * Otherwise it throws with the name of the first absent id. The fields are plain View references
 * assigned once, so callers can change their visibility or layout but nothing here treats them as
 * anything beyond View.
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

public final class ExpensesPlaceholderExpenseDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so a layout with another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View amountPlaceholder;

  @NonNull
  public final View attachmentPlaceholder;

  @NonNull
  public final View categoryPlaceholder;

  @NonNull
  public final View distancePlaceholder;

  @NonNull
  public final View fullNamePlaceholder;

  @NonNull
  public final View photoPlaceholder;

  @NonNull
  public final View roundTripPlaceholder;

  @NonNull
  public final View vendorPlaceholder;

  private ExpensesPlaceholderExpenseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull View amountPlaceholder, @NonNull View attachmentPlaceholder,
      @NonNull View categoryPlaceholder, @NonNull View distancePlaceholder,
      @NonNull View fullNamePlaceholder, @NonNull View photoPlaceholder,
      @NonNull View roundTripPlaceholder, @NonNull View vendorPlaceholder) {
    this.rootView = rootView;
    this.amountPlaceholder = amountPlaceholder;
    this.attachmentPlaceholder = attachmentPlaceholder;
    this.categoryPlaceholder = categoryPlaceholder;
    this.distancePlaceholder = distancePlaceholder;
    this.fullNamePlaceholder = fullNamePlaceholder;
    this.photoPlaceholder = photoPlaceholder;
    this.roundTripPlaceholder = roundTripPlaceholder;
    this.vendorPlaceholder = vendorPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesPlaceholderExpenseDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesPlaceholderExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout parameters but never attached here; when
    // attachToParent is true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.expenses_placeholder_expense_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesPlaceholderExpenseDetailBinding bind(@NonNull View rootView) {
    int id;
    // The checks run from amount to vendor, and the first null ends the block with id still set to
    // that lookup. For example, if the first four children exist but fullNamePlaceholder does not,
    // the last three lookups never run and the exception names fullNamePlaceholder.
    missingId: {
      id = R.id.amountPlaceholder;
      View amountPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (amountPlaceholder == null) {
        break missingId;
      }

      id = R.id.attachmentPlaceholder;
      View attachmentPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.categoryPlaceholder;
      View categoryPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (categoryPlaceholder == null) {
        break missingId;
      }

      id = R.id.distancePlaceholder;
      View distancePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (distancePlaceholder == null) {
        break missingId;
      }

      id = R.id.fullNamePlaceholder;
      View fullNamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fullNamePlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      View photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.roundTripPlaceholder;
      View roundTripPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (roundTripPlaceholder == null) {
        break missingId;
      }

      id = R.id.vendorPlaceholder;
      View vendorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vendorPlaceholder == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded, so no field of the binding is null.
      return new ExpensesPlaceholderExpenseDetailBinding((LinearLayout) rootView, amountPlaceholder,
          attachmentPlaceholder, categoryPlaceholder, distancePlaceholder, fullNamePlaceholder,
          photoPlaceholder, roundTripPlaceholder, vendorPlaceholder);
    }
    // Turns the numeric id into its full resource name so that the message identifies the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

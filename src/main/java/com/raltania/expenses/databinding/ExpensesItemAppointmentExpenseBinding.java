/*
 * Turns the view tree of the item layout R.layout.expenses_item_appointment_expense, whose root is
 * a CardView, into six typed references to its views. inflate builds the tree and passes its root
 * to bind. bind finds each child by id in declaration order, then either builds the binding or
 * throws an error naming the first id it could not find.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.expenses.R;

public final class ExpensesItemAppointmentExpenseBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView dateAndDurationTextView;

  @NonNull
  public final TextView expensesTextView;

  @NonNull
  public final TextView interpreterTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private and runs only after bind has checked all six lookups. Five
   * parameters are TextViews, so their order must match the call at the end of bind, or fields
   * would point at the wrong views without any error.
   */
  private ExpensesItemAppointmentExpenseBinding(@NonNull CardView rootView,
      @NonNull TextView amountTextView, @NonNull TextView dateAndDurationTextView,
      @NonNull TextView expensesTextView, @NonNull TextView interpreterTextView,
      @NonNull ImageView photoImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.dateAndDurationTextView = dateAndDurationTextView;
    this.expensesTextView = expensesTextView;
    this.interpreterTextView = interpreterTextView;
    this.photoImageView = photoImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesItemAppointmentExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false and the root is added afterwards, so
   * bind gets the CardView rather than parent. attachToParent set to true with a null parent
   * throws a NullPointerException at addView.
   */
  @NonNull
  public static ExpensesItemAppointmentExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expenses_item_appointment_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is not looked up by id, but it must be a CardView: with any other root class, the
   * cast fails with a ClassCastException after all six lookups pass.
   */
  @NonNull
  public static ExpensesItemAppointmentExpenseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.dateAndDurationTextView;
      TextView dateAndDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDurationTextView == null) {
        break missingId;
      }

      id = R.id.expensesTextView;
      TextView expensesTextView = ViewBindings.findChildViewById(rootView, id);
      if (expensesTextView == null) {
        break missingId;
      }

      id = R.id.interpreterTextView;
      TextView interpreterTextView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterTextView == null) {
        break missingId;
      }

      // Other layouts' bindings use the same R.id.photoImageView. Searching only under rootView
      // keeps these lookups apart.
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

      return new ExpensesItemAppointmentExpenseBinding((CardView) rootView, amountTextView,
          dateAndDurationTextView, expensesTextView, interpreterTextView, photoImageView,
          titleTextView);
    }
    // Example: if dateAndDurationTextView is absent, amountTextView passes, id holds
    // R.id.dateAndDurationTextView, and the message ends with a name of the form
    // package:id/dateAndDurationTextView. The four later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

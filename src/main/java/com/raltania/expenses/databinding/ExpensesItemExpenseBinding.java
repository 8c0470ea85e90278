/*
 * Turns the view tree of the item layout R.layout.expenses_item_expense, whose root is a
 * ConstraintLayout, into typed references to six child views. inflate builds the tree and calls
 * bind on its root. bind finds each child by id in a fixed order and builds the binding only if
 * all six are present; otherwise it throws an error naming the first id it could not find.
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

public final class ExpensesItemExpenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView expenseImageView;

  @NonNull
  public final TextView expenseTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView vendorTextView;

  /**
   * The constructor is private; bind supplies every argument after checking each one is non-null.
   * Two ImageViews and four TextViews share types, so swapping positions here or in bind would
   * compile but attach fields to the wrong views.
   */
  private ExpensesItemExpenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTextView, @NonNull TextView dateTextView,
      @NonNull ImageView expenseImageView, @NonNull TextView expenseTextView,
      @NonNull ImageView photoImageView, @NonNull TextView vendorTextView) {
    this.rootView = rootView;
    this.categoryTextView = categoryTextView;
    this.dateTextView = dateTextView;
    this.expenseImageView = expenseImageView;
    this.expenseTextView = expenseTextView;
    this.photoImageView = photoImageView;
    this.vendorTextView = vendorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesItemExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflate call even when attachToParent is true, so the value
   * returned is the layout's ConstraintLayout and not parent. parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ExpensesItemExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expenses_item_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout containing these six ids, whether it came
   * from inflate or elsewhere. A root of another class fails at the final cast, and only after
   * every lookup has passed.
   */
  @NonNull
  public static ExpensesItemExpenseBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error below.
    int id;
    missingId: {
      id = R.id.categoryTextView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.expenseImageView;
      ImageView expenseImageView = ViewBindings.findChildViewById(rootView, id);
      if (expenseImageView == null) {
        break missingId;
      }

      id = R.id.expenseTextView;
      TextView expenseTextView = ViewBindings.findChildViewById(rootView, id);
      if (expenseTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.vendorTextView;
      TextView vendorTextView = ViewBindings.findChildViewById(rootView, id);
      if (vendorTextView == null) {
        break missingId;
      }

      return new ExpensesItemExpenseBinding((ConstraintLayout) rootView, categoryTextView,
          dateTextView, expenseImageView, expenseTextView, photoImageView, vendorTextView);
    }
    // Example: with expenseImageView missing, categoryTextView and dateTextView pass, and the
    // break leaves id at R.id.expenseImageView. That is the name in the message, even if later
    // views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

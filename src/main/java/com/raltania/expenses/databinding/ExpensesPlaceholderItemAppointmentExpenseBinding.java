/*
 * Binds a placeholder list item whose root must be a CardView containing six child views. The
 * inflate overloads inflate that layout and pass the root to bind. bind resolves the children by
 * id in declaration order and returns a binding only if every one exists. Otherwise it throws
 * naming the first missing id. interpreterPlaceholder is the only child held as a TextView, so
 * only its text can be set without a cast.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.expenses.R;

public final class ExpensesPlaceholderItemAppointmentExpenseBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a CardView; bind casts the inflated root to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View amountPlaceholder;

  @NonNull
  public final View dateAndDurationPlaceholder;

  @NonNull
  public final View expensesPlaceholder;

  /**
   * Typed as TextView, unlike its siblings, so the layout element with this id must be a TextView
   * or bind fails at the assignment.
   */
  @NonNull
  public final TextView interpreterPlaceholder;

  @NonNull
  public final View photoPlaceholder;

  @NonNull
  public final View titlePlaceholder;

  private ExpensesPlaceholderItemAppointmentExpenseBinding(@NonNull CardView rootView,
      @NonNull View amountPlaceholder, @NonNull View dateAndDurationPlaceholder,
      @NonNull View expensesPlaceholder, @NonNull TextView interpreterPlaceholder,
      @NonNull View photoPlaceholder, @NonNull View titlePlaceholder) {
    this.rootView = rootView;
    this.amountPlaceholder = amountPlaceholder;
    this.dateAndDurationPlaceholder = dateAndDurationPlaceholder;
    this.expensesPlaceholder = expensesPlaceholder;
    this.interpreterPlaceholder = interpreterPlaceholder;
    this.photoPlaceholder = photoPlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesPlaceholderItemAppointmentExpenseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesPlaceholderItemAppointmentExpenseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout parameters; attaching happens separately so that bind
    // sees the item root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.expenses_placeholder_item_appointment_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesPlaceholderItemAppointmentExpenseBinding bind(@NonNull View rootView) {
    int id;
    // The lookups share id, so a break leaves it pointing at the child that was absent. For
    // example, a layout lacking expensesPlaceholder stops after the date lookup, and the message
    // names expensesPlaceholder.
    missingId: {
      id = R.id.amountPlaceholder;
      View amountPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (amountPlaceholder == null) {
        break missingId;
      }

      id = R.id.dateAndDurationPlaceholder;
      View dateAndDurationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDurationPlaceholder == null) {
        break missingId;
      }

      id = R.id.expensesPlaceholder;
      View expensesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (expensesPlaceholder == null) {
        break missingId;
      }

      id = R.id.interpreterPlaceholder;
      // findChildViewById returns a generic type, so the cast to TextView happens at this
      // assignment and a view of another type throws ClassCastException.
      TextView interpreterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (interpreterPlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      View photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.titlePlaceholder;
      View titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // All six children were found by this point; a root that is not a CardView fails here with
      // ClassCastException.
      return new ExpensesPlaceholderItemAppointmentExpenseBinding((CardView) rootView,
          amountPlaceholder, dateAndDurationPlaceholder, expensesPlaceholder, interpreterPlaceholder,
          photoPlaceholder, titlePlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a placeholder expense list layout whose LinearLayout root has no children referenced by
 * id. The inflate overloads pass the root to bind, which rejects null and casts the rest.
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

public final class ExpensesPlaceholderListExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ExpensesPlaceholderListExpenseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesPlaceholderListExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesPlaceholderListExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout parameters but is not attached. A true
    // attachToParent adds it afterwards, so a parent is then required.
    View root = inflater.inflate(R.layout.expenses_placeholder_list_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesPlaceholderListExpenseBinding bind(@NonNull View rootView) {
    // The root is the only view checked, because this binding holds no child references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a LinearLayout fails this cast with ClassCastException.
    return new ExpensesPlaceholderListExpenseBinding((LinearLayout) rootView);
  }
}

/*
 * Binds the placeholder form of an account entry: a CardView root with two child views,
 * imagePlaceholder and titlePlaceholder. inflate loads R.layout.accounts_placeholder_item_account
 * and defers to bind, which resolves both children by id and throws with the name of the first one
 * missing.
 */
package com.raltania.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.accounts.R;

public final class AccountsPlaceholderItemAccountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so any view class at this id satisfies the lookup; only the id has to be
   * present.
   */
  @NonNull
  public final View imagePlaceholder;

  @NonNull
  public final View titlePlaceholder;

  private AccountsPlaceholderItemAccountBinding(@NonNull CardView rootView,
      @NonNull View imagePlaceholder, @NonNull View titlePlaceholder) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsPlaceholderItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsPlaceholderItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the view joins parent below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.accounts_placeholder_item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsPlaceholderItemAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // imagePlaceholder is checked first, so when both children are absent the error names
    // imagePlaceholder.
    missingId: {
      id = R.id.imagePlaceholder;
      View imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.titlePlaceholder;
      View titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      return new AccountsPlaceholderItemAccountBinding((CardView) rootView, imagePlaceholder,
          titlePlaceholder);
    }
    // Reached only after a break, with id holding the missing child's id, which getResourceName
    // turns into a readable package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

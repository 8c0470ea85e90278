/*
 * Binds the accounts placeholder layout, whose root is a LinearLayout and which exposes no child
 * views, so bind only checks and casts the root that inflate or the caller passes in.
 */
package com.raltania.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.accounts.R;

import java.util.Objects;

public final class AccountsPlaceholderAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AccountsPlaceholderAccountsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsPlaceholderAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsPlaceholderAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accounts_placeholder_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsPlaceholderAccountsBinding bind(@NonNull View rootView) {
    // With no children to look up there is no id-based error path; a null root fails here with a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new AccountsPlaceholderAccountsBinding((LinearLayout) rootView);
  }
}

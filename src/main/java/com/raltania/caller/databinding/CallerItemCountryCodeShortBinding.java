/*
 * Binds the caller_item_country_code_short layout, whose root is a lone TextView. bind casts that
 * root and passes it as both rootView and flagTextView, so both fields refer to one view and no id
 * lookup ever occurs.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.caller.R;

public final class CallerItemCountryCodeShortBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView flagTextView;

  /**
   * bind passes the same TextView for both parameters.
   */
  private CallerItemCountryCodeShortBinding(@NonNull TextView rootView,
      @NonNull TextView flagTextView) {
    this.rootView = rootView;
    this.flagTextView = flagTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemCountryCodeShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemCountryCodeShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; attaching happens through addView and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.caller_item_country_code_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemCountryCodeShortBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with message "rootView", before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search by id: the root is the flag view, and any non-TextView root throws
    // ClassCastException.
    TextView flagTextView = (TextView) rootView;

    return new CallerItemCountryCodeShortBinding((TextView) rootView, flagTextView);
  }
}

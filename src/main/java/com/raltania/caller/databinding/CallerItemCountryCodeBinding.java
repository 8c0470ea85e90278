/*
 * Binds the caller_item_country_code layout, whose root is itself a single TextView, so bind does
 * no child lookups: it casts the root and stores it twice, as rootView and as flagAndNameTextView.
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

public final class CallerItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView flagAndNameTextView;

  /**
   * When built by bind, both arguments are the same TextView object.
   */
  private CallerItemCountryCodeBinding(@NonNull TextView rootView,
      @NonNull TextView flagAndNameTextView) {
    this.rootView = rootView;
    this.flagAndNameTextView = flagAndNameTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.caller_item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemCountryCodeBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with message "rootView" before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself, so a cast replaces an id lookup; a root of any other class
    // throws ClassCastException.
    TextView flagAndNameTextView = (TextView) rootView;

    return new CallerItemCountryCodeBinding((TextView) rootView, flagAndNameTextView);
  }
}

/*
 * Binds the endpoint list item layout, whose root is itself a TextView, so no child lookup is
 * needed. Both inflate overloads end in bind, which exposes that single view under two names.
 */
package com.raltania.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.auth.R;

public final class AuthItemEndpointBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, because the item layout consists of one TextView.
   */
  @NonNull
  public final TextView titleTextView;

  private AuthItemEndpointBinding(@NonNull TextView rootView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthItemEndpointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthItemEndpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the explicit addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.auth_item_endpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthItemEndpointBinding bind(@NonNull View rootView) {
    // There is no child to search, so only a null root is rejected, with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast directly instead of looked up by id; a root that is not a TextView raises
    // ClassCastException.
    TextView titleTextView = (TextView) rootView;

    return new AuthItemEndpointBinding((TextView) rootView, titleTextView);
  }
}

/*
 * Wraps the caller_placeholder_quick_dials layout and exposes only its LinearLayout root. bind
 * checks no children, so any non-null LinearLayout yields a binding.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.caller.R;

public final class CallerPlaceholderQuickDialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CallerPlaceholderQuickDialsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerPlaceholderQuickDialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerPlaceholderQuickDialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.caller_placeholder_quick_dials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerPlaceholderQuickDialsBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds, so without this check a null root would
    // produce a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new CallerPlaceholderQuickDialsBinding((LinearLayout) rootView);
  }
}

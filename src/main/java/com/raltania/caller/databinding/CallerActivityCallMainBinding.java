/*
 * Binds the call main layout, whose root is itself the FrameLayout exposed as frameLayout, so
 * getRoot and the public field return the same view. Both inflate methods end in bind, which needs
 * no ID lookups and only checks the root for null and casts it.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.caller.R;

public final class CallerActivityCallMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private CallerActivityCallMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerActivityCallMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerActivityCallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned and passed to bind; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.caller_activity_call_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerActivityCallMainBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check is what keeps a null root out of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed: the layout's root is this binding's only named view, so it is
    // cast here and stored both as the root and as frameLayout.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new CallerActivityCallMainBinding((FrameLayout) rootView, frameLayout);
  }
}

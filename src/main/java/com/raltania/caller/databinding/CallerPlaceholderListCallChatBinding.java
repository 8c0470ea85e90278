/*
 * Wraps the caller_placeholder_list_call_chat layout, whose root is a LinearLayout, and exposes
 * only that root. No child views are looked up, so bind accepts any LinearLayout regardless of its
 * contents.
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

public final class CallerPlaceholderListCallChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CallerPlaceholderListCallChatBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerPlaceholderListCallChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerPlaceholderListCallChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; addView below attaches, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.caller_placeholder_list_call_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerPlaceholderListCallChatBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a null at run time, and a null would pass the cast below, yielding a
    // binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException.
    return new CallerPlaceholderListCallChatBinding((LinearLayout) rootView);
  }
}

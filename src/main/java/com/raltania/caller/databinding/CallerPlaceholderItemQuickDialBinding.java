/*
 * Wraps caller_placeholder_item_quick_dial, whose root is a CardView holding four placeholder
 * views, and exposes them as typed fields. inflate passes the inflated root to bind, which
 * requires all four children and returns a binding whose getRoot gives back that same CardView.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerPlaceholderItemQuickDialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View audioIconPlaceholder;

  @NonNull
  public final View languagesPlaceholder;

  @NonNull
  public final View serviceTypePlaceholder;

  @NonNull
  public final View videoIconPlaceholder;

  private CallerPlaceholderItemQuickDialBinding(@NonNull CardView rootView,
      @NonNull View audioIconPlaceholder, @NonNull View languagesPlaceholder,
      @NonNull View serviceTypePlaceholder, @NonNull View videoIconPlaceholder) {
    this.rootView = rootView;
    this.audioIconPlaceholder = audioIconPlaceholder;
    this.languagesPlaceholder = languagesPlaceholder;
    this.serviceTypePlaceholder = serviceTypePlaceholder;
    this.videoIconPlaceholder = videoIconPlaceholder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerPlaceholderItemQuickDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerPlaceholderItemQuickDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation only; addView below attaches the root, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.caller_placeholder_item_quick_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerPlaceholderItemQuickDialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one, so a miss leaves the missing
    // ID in id. For example, if videoIconPlaceholder is absent, the first three lookups succeed
    // and id ends as R.id.videoIconPlaceholder.
    missingId: {
      id = R.id.audioIconPlaceholder;
      View audioIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (audioIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.languagesPlaceholder;
      View languagesPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (languagesPlaceholder == null) {
        break missingId;
      }

      id = R.id.serviceTypePlaceholder;
      View serviceTypePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypePlaceholder == null) {
        break missingId;
      }

      id = R.id.videoIconPlaceholder;
      View videoIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (videoIconPlaceholder == null) {
        break missingId;
      }

      // The root must be a CardView; a root of any other type throws ClassCastException here.
      return new CallerPlaceholderItemQuickDialBinding((CardView) rootView, audioIconPlaceholder,
          languagesPlaceholder, serviceTypePlaceholder, videoIconPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

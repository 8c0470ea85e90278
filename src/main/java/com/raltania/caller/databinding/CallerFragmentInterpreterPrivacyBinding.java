/*
 * Exposes the interpreter-privacy layout's root and three required children as typed fields.
 * inflate creates the views from the layout resource and delegates to bind. bind looks the
 * children up in order, building the binding only if all three exist; otherwise it throws, naming
 * the first absent ID.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

/**
 * Each instance wraps exactly one inflated tree; getRoot returns the ConstraintLayout that bind
 * was given.
 */
public final class CallerFragmentInterpreterPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final FrameLayout progressFrameLayout;

  @NonNull
  public final LinearLayout waitingLinearLayout;

  private CallerFragmentInterpreterPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull FrameLayout progressFrameLayout,
      @NonNull LinearLayout waitingLinearLayout) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.progressFrameLayout = progressFrameLayout;
    this.waitingLinearLayout = waitingLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerFragmentInterpreterPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentInterpreterPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with addView after
    // inflating unattached.
    View root = inflater.inflate(R.layout.caller_fragment_interpreter_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerFragmentInterpreterPrivacyBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the ID reported on failure is always the one whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.progressFrameLayout;
      FrameLayout progressFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressFrameLayout == null) {
        break missingId;
      }

      id = R.id.waitingLinearLayout;
      LinearLayout waitingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingLinearLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new CallerFragmentInterpreterPrivacyBinding((ConstraintLayout) rootView,
          closeImageButton, progressFrameLayout, waitingLinearLayout);
    }
    // Example: with closeImageButton and progressFrameLayout present but waitingLinearLayout
    // absent, the message names R.id.waitingLinearLayout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

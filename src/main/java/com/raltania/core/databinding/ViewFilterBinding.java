/*
 * Turns the view_filter layout into typed fields for the chip group, expandable layout, title
 * counter, title and toggle button. inflate creates the tree and passes the root to bind, which
 * looks up the five children in a fixed order. It returns a binding holding all of them, or throws
 * a NullPointerException naming the first id that could not be found. The root is kept privately
 * and reached through getRoot.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import com.raltania.core.R;
import com.raltania.core.presentation.views.custom.ExpandableLayout;

/**
 * Holds the views of the view_filter layout: the title row with its counter and toggle, and the
 * expandable chips.
 */
public final class ViewFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final TextView titleCounterTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageButton toggleImageButton;

  private ViewFilterBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull ExpandableLayout expandableLayout, @NonNull TextView titleCounterTextView,
      @NonNull TextView titleTextView, @NonNull ImageButton toggleImageButton) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.expandableLayout = expandableLayout;
    this.titleCounterTextView = titleCounterTextView;
    this.titleTextView = titleTextView;
    this.toggleImageButton = toggleImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent. Adding it happens only when attachToParent is set.
    View root = inflater.inflate(R.layout.view_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out with id still set to that lookup. The order chipGroup,
    // expandableLayout, titleCounterTextView, titleTextView, toggleImageButton decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      // The generic lookup casts to ExpandableLayout on assignment, so a view with this id of
      // another class throws ClassCastException here.
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.titleCounterTextView;
      TextView titleCounterTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleCounterTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toggleImageButton;
      ImageButton toggleImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleImageButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five children are found. A root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ViewFilterBinding((LinearLayout) rootView, chipGroup, expandableLayout,
          titleCounterTextView, titleTextView, toggleImageButton);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

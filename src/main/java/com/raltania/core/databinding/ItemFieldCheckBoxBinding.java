/*
 * Binds one inflated item_field_check_box row so form code can fill the label, add children to the
 * inner LinearLayout and show errors without searching the tree. inflate creates the row, and bind
 * checks errorTextView, labelTextView and linearLayout in that order before building the object.
 * The inner linearLayout is a child found by id, a separate object from the root LinearLayout that
 * getRoot returns.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.R;

/**
 * Holds the views of the item_field_check_box layout: the field's label, the column that the
 * option check boxes are added to and its error text.
 */
public final class ItemFieldCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final LinearLayout linearLayout;

  private ItemFieldCheckBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTextView,
      @NonNull TextView labelTextView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
    this.labelTextView = labelTextView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater lets the root take layout parameters from it; attaching
    // waits for attachToParent.
    View root = inflater.inflate(R.layout.item_field_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldCheckBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // An absent inner container is reported like any other view, so a layout without it cannot
      // produce a binding.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new ItemFieldCheckBoxBinding((LinearLayout) rootView, errorTextView, labelTextView,
          linearLayout);
    }
    // Example: if labelTextView is absent, the errorTextView lookup passes, id is then set to
    // R.id.labelTextView, the break skips the rest, and this line resolves that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

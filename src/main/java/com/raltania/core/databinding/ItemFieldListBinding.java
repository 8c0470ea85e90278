/*
 * Binds an item_field_list row so that a field with a list of options can be driven through typed
 * fields for its label, its AutoCompleteTextView and its error text. bind checks
 * autoCompleteTextView, errorTextView and labelTextView in that order, stops at the first absent
 * one, and wraps the LinearLayout root only when all are found. Both inflate overloads return the
 * result of bind, so a bad layout fails at inflation time.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.R;

/**
 * Holds the views of the item_field_list layout: the field's label, the drop-down of the options
 * and its error text.
 */
public final class ItemFieldListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView labelTextView;

  /**
   * Keeps the views exactly as bind found them; nothing else can construct the object.
   */
  private ItemFieldListBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull TextView errorTextView,
      @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.errorTextView = errorTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_field_list, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException, despite
      // the @Nullable on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.autoCompleteTextView;
      // This is the first lookup; if the drop-down is absent, the later two views are not searched
      // at all.
      AutoCompleteTextView autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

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

      return new ItemFieldListBinding((LinearLayout) rootView, autoCompleteTextView, errorTextView,
          labelTextView);
    }
    // id names the failed view's resource, so the text ends in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

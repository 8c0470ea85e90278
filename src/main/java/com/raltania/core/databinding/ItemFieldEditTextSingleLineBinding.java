/*
 * Gives the single-line text field row typed access to its label and Material input views from
 * item_field_edit_text_single_line. Its fields and lookup order match
 * ItemFieldEditTextMultiLineBinding; only the inflated layout resource differs. bind throws before
 * construction if any id is absent, so holding an instance means all three views exist.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.raltania.core.R;

/**
 * Holds the views of the item_field_edit_text_single_line layout: the field's label and the input,
 * whose layout shows the error.
 */
public final class ItemFieldEditTextSingleLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private and called only by bind, after all three lookups returned non-null values.
   */
  private ItemFieldEditTextSingleLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTextView, @NonNull TextInputEditText textInputEditText,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldEditTextSingleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldEditTextSingleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters that match it;
    // adding it to the parent is done separately below.
    View root = inflater.inflate(R.layout.item_field_edit_text_single_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldEditTextSingleLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      // If the layout holds a view with this id that is not a TextInputEditText, the implicit cast
      // on assignment throws ClassCastException instead of reaching the missing-view path.
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new ItemFieldEditTextSingleLineBinding((LinearLayout) rootView, labelTextView,
          textInputEditText, textInputLayout);
    }
    // Only the first failed lookup gets this far; later views were never checked, so the message
    // says nothing about them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.core.R;

/**
 * Holds the view of the item_checkbox layout, whose root is the check box itself.
 */
public final class ItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox itemTitleCheckBox;

  private ItemCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox itemTitleCheckBox) {
    this.rootView = rootView;
    this.itemTitleCheckBox = itemTitleCheckBox;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. If attachToParent is
    // true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckboxBinding bind(@NonNull View rootView) {
    // This view is the root itself, so it is not looked up. The root must be a CheckBox or this
    // cast throws ClassCastException.
    CheckBox itemTitleCheckBox = (CheckBox) rootView;

    return new ItemCheckboxBinding((CheckBox) rootView, itemTitleCheckBox);
  }
}

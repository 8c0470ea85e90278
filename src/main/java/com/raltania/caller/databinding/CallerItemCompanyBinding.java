/*
 * Binds the caller_item_company layout, whose ConstraintLayout root holds a company text view, an
 * interpreter image view and an interpreter text view. bind finds those three by id, in that
 * order, and only then calls the private constructor. Both inflate overloads inflate the layout
 * and end in bind, and getRoot exposes the root for display.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerItemCompanyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final ImageView interpreterImageView;

  @NonNull
  public final TextView interpreterTextView;

  /**
   * Private, so bind is the sole producer and every field it receives is non-null.
   */
  private CallerItemCompanyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView companyTextView, @NonNull ImageView interpreterImageView,
      @NonNull TextView interpreterTextView) {
    this.rootView = rootView;
    this.companyTextView = companyTextView;
    this.interpreterImageView = interpreterImageView;
    this.interpreterTextView = interpreterTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; if attachToParent is true,
    // the addView below attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.caller_item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemCompanyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // Success returns from inside this labeled block, so the lines after it handle only a missing
    // view.
    missingId: {
      // Assigning id before each lookup keeps the failing id. For example, if only
      // interpreterTextView is absent, the two earlier lookups succeed and id is
      // R.id.interpreterTextView.
      id = R.id.companyTextView;
      TextView companyTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTextView == null) {
        break missingId;
      }

      id = R.id.interpreterImageView;
      ImageView interpreterImageView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterImageView == null) {
        break missingId;
      }

      id = R.id.interpreterTextView;
      TextView interpreterTextView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different root class throws
      // ClassCastException here.
      return new CallerItemCompanyBinding((ConstraintLayout) rootView, companyTextView,
          interpreterImageView, interpreterTextView);
    }
    // The resource name, not the numeric id, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

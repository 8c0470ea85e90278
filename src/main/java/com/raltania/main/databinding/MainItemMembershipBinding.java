/*
 * Gives typed access to the image and title views of a membership list item layout. inflate
 * inflates the layout against the optional parent without attaching it, adds it only when asked,
 * and then calls bind. bind finds the image view and then the title view under the given root and
 * returns a binding, or throws an exception naming the first id that is missing.
 */
package com.raltania.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.main.R;

/**
 * Binding for R.layout.main_item_membership, rooted at a LinearLayout.
 */
public final class MainItemMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView membershipImageView;

  @NonNull
  public final TextView titleTextView;

  private MainItemMembershipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView membershipImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.membershipImageView = membershipImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens separately so bind always receives
    // the item's root view.
    View root = inflater.inflate(R.layout.main_item_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemMembershipBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup fails, control leaves the block with id set to the view just searched, so the
    // message names exactly that view.
    missingId: {
      id = R.id.membershipImageView;
      ImageView membershipImageView = ViewBindings.findChildViewById(rootView, id);
      if (membershipImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or the cast throws.
      return new MainItemMembershipBinding((LinearLayout) rootView, membershipImageView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the screen shown when a call is connected on another device,
 * plus its ConstraintLayout root. The inflate overloads build the layout and pass the root to
 * bind. bind finds each of the seven children by id in a fixed order and builds the object only if
 * every one is present. Otherwise it throws a NullPointerException naming the first id that was
 * not found.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerFragmentCallConnectedOnAnotherDeviceBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind casts the view it receives to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clientTextView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final TextView languagesTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView serviceTypeTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only after bind has found every child. It stores the references
   * unchanged.
   */
  private CallerFragmentCallConnectedOnAnotherDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clientTextView, @NonNull ImageButton closeImageButton,
      @NonNull TextView companyTextView, @NonNull TextView languagesTextView,
      @NonNull ImageView photoImageView, @NonNull TextView serviceTypeTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clientTextView = clientTextView;
    this.closeImageButton = closeImageButton;
    this.companyTextView = companyTextView;
    this.languagesTextView = languagesTextView;
    this.photoImageView = photoImageView;
    this.serviceTypeTextView = serviceTypeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The root is returned unattached, and its XML layout
   * parameters are not resolved against any parent.
   */
  @NonNull
  public static CallerFragmentCallConnectedOnAnotherDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentCallConnectedOnAnotherDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies layout parameters, and attaching
    // is done by hand in the next step.
    View root = inflater.inflate(R.layout.caller_fragment_call_connected_on_another_device, parent, false);
    // A true flag needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById under rootView, and the result is cast to the
   * declared type of its local. A missing view leads to the NullPointerException below, while a
   * view of the wrong class leads to a ClassCastException instead.
   */
  @NonNull
  public static CallerFragmentCallConnectedOnAnotherDeviceBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      // Setting id before the lookup lets the code after the block report the failing id. For
      // example, if photoImageView is absent, four lookups succeed first and the message names
      // photoImageView.
      id = R.id.clientTextView;
      TextView clientTextView = ViewBindings.findChildViewById(rootView, id);
      if (clientTextView == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      TextView companyTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTextView == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextView;
      TextView serviceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all seven views are non-null.
      return new CallerFragmentCallConnectedOnAnotherDeviceBinding((ConstraintLayout) rootView,
          clientTextView, closeImageButton, companyTextView, languagesTextView, photoImageView,
          serviceTypeTextView, toolbar);
    }
    // Only reached through a break. The numeric id is turned into its resource name so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

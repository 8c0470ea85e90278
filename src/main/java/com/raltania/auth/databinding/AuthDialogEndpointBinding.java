/*
 * Binds the endpoint dialog layout to typed references for a RecyclerView and a title text.
 * inflate builds the tree and passes it to bind. bind looks up the list first, then the title, and
 * throws naming whichever is absent first. getRoot returns the LinearLayout that holds both.
 */
package com.raltania.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.auth.R;

public final class AuthDialogEndpointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed so callers can attach an adapter and layout manager; this class sets neither.
   */
  @NonNull
  public final RecyclerView endpointsRecyclerView;

  @NonNull
  public final TextView titleTextView;

  private AuthDialogEndpointBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView endpointsRecyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.endpointsRecyclerView = endpointsRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthDialogEndpointBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached; the caller inserts getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthDialogEndpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here, with attachment done by addView. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.auth_dialog_endpoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthDialogEndpointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If endpointsRecyclerView is missing, the block exits with id equal to
    // R.id.endpointsRecyclerView, and titleTextView is never looked up.
    missingId: {
      id = R.id.endpointsRecyclerView;
      RecyclerView endpointsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (endpointsRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Both views exist at this point. The cast requires the root to be a LinearLayout.
      return new AuthDialogEndpointBinding((LinearLayout) rootView, endpointsRecyclerView,
          titleTextView);
    }
    // The message carries the missing view's resource name instead of its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

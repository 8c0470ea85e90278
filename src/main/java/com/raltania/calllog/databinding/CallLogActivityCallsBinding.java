/*
 * Binds the call-log screen layout to typed fields so callers never look its views up by hand.
 * Either inflate overload builds the view tree from the layout resource and passes its root to
 * bind. bind finds the five required children by id, then wraps them with the root LinearLayout in
 * an immutable holder. A missing child or a root of another type fails inside bind.
 */
package com.raltania.calllog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.calllog.R;
import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.PlaceholderView;

public final class CallLogActivityCallsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private CallLogActivityCallsBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyView, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ImageButton toolbarBackImageButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBackImageButton = toolbarBackImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated layout root, under which every bound child was found.
    return rootView;
  }

  @NonNull
  public static CallLogActivityCallsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from its layout_*
    // attributes, so whoever adds the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogActivityCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the inflater returns the layout's own root rather than
    // the parent. Any attaching is done by addView, and bind always receives the layout root.
    View root = inflater.inflate(R.layout.call_log_activity_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogActivityCallsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CallLogActivityCallsBinding((LinearLayout) rootView, emptyView, placeholderView,
          recyclerView, swipeRefreshLayout, toolbarBackImageButton);
    }
    // Reached only after a break, with id still holding the failed lookup. Checks run in field
    // order, so with both recyclerView and toolbarBackImageButton absent the message names
    // recyclerView, in the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the quick-dials list layout, whose root is a SwipeRefreshLayout, together with three
 * required child views as typed fields. inflate creates the tree and passes its root to bind. bind
 * looks up the empty view, the placeholder view and the RecyclerView in that order, throwing on
 * the first that is absent. The swipe-refresh field is the root itself rather than a looked-up
 * child.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.PlaceholderView;

/**
 * getRoot and swipeRefreshLayout return the same object, since both are set from the root passed
 * to bind.
 */
public final class CallerFragmentQuickDialsListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Typed as the core package's custom EmptyView, so the layout must use that class for this ID.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private CallerFragmentQuickDialsListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull EmptyView emptyView, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerFragmentQuickDialsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentQuickDialsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the unattached root is added
    // to it with addView.
    View root = inflater.inflate(R.layout.caller_fragment_quick_dials_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerFragmentQuickDialsListBinding bind(@NonNull View rootView) {
    // Holds the current lookup's ID so the thrown message can name the missing view.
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

      // No ID lookup or null check is made here; the cast throws ClassCastException if the root is
      // not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new CallerFragmentQuickDialsListBinding((SwipeRefreshLayout) rootView, emptyView,
          placeholderView, recyclerView, swipeRefreshLayout);
    }
    // Example: if emptyView and placeholderView are found but recyclerView is not, the message
    // carries R.id.recyclerView's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

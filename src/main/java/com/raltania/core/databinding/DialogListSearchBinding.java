/*
 * Binds the dialog_list_search layout, whose children include the project's own SearchView and
 * EmptyView alongside a RecyclerView. bind looks up emptyView, recyclerView and searchView in that
 * order and builds the binding only if each is present; the first one absent is reported by
 * resource name. Both inflate overloads funnel into the same bind, so a root inflated elsewhere
 * can be bound directly.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.R;
import com.raltania.core.presentation.search.SearchView;
import com.raltania.core.presentation.views.custom.EmptyView;

/**
 * Holds the views of the dialog_list_search layout: the search bar, the list and the empty state
 * shown in its place.
 */
public final class DialogListSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  private DialogListSearchBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached, and its layout_ attributes, which need a
    // parent to build parameters, are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      // The assignment casts to the project's SearchView class from the search package, so the id
      // must point at that view type and not at the platform's SearchView.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new DialogListSearchBinding((LinearLayout) rootView, emptyView, recyclerView,
          searchView);
    }
    // The exception is a NullPointerException that carries the resource name, not the result of a
    // null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the notes_activity_appointments layout so callers do not
 * repeat view lookups. Both inflate overloads lead into bind. bind looks up each required child by
 * ID and throws a NullPointerException naming the first ID it cannot find. Otherwise it builds an
 * instance whose fields stay fixed for its lifetime. The root must be a CoordinatorLayout because
 * bind casts it, and the fields point at the live views in that hierarchy.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.search.SearchView;
import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.raltania.notes.R;

public final class NotesActivityAppointmentsBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, reached only through getRoot; every public field below is a view
   * found under it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView sortByTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  /**
   * Private so that instances come only from bind, after each lookup has returned non-null.
   */
  private NotesActivityAppointmentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyView emptyView, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull TextView sortByTextView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarBackImageButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.sortByTextView = sortByTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarBackImageButton = toolbarBackImageButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesActivityAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesActivityAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // and still return the layout's own root. With attach set to true it would return parent
    // instead, and bind could not use that.
    View root = inflater.inflate(R.layout.notes_activity_appointments, parent, false);
    // Adding the root here keeps the return value as the layout root; parent must be non-null
    // whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesActivityAppointmentsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id always holds the ID of the latest lookup, so after a break it names the missing view.
    // Example: if emptyView through swipeRefreshLayout are found but toolbar is not, the block
    // exits with id equal to R.id.toolbar and the six views already found are dropped.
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

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sortByTextView;
      TextView sortByTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortByTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new NotesActivityAppointmentsBinding((CoordinatorLayout) rootView, emptyView,
          placeholderView, recyclerView, searchView, sortByTextView, swipeRefreshLayout, toolbar,
          toolbarBackImageButton);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the appointment list layout, a CoordinatorLayout root with
 * ten child views with IDs, including a toolbar with back and search buttons, a search field and a
 * filter bar. Both inflate overloads load the layout and pass the root to bind, which finds each
 * child by ID and passes them to the private constructor. Code holding an already inflated view
 * can call bind directly. A missing ID stops bind with an exception naming that ID, and getRoot
 * returns the bound root.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.search.ToolbarSearchView;
import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.FilterView;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.raltania.expenses.R;

/**
 * Exposes each view the list screen uses as a final field, filled once by bind.
 */
public final class ExpensesActivityAppointmentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FilterView filterView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton searchImageButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  @NonNull
  public final ToolbarSearchView toolbarSearchView;

  @NonNull
  public final LinearLayout toolbarTitleView;

  /**
   * Private, so instances exist only after bind has found all ten children.
   */
  private ExpensesActivityAppointmentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EmptyView emptyView, @NonNull FilterView filterView,
      @NonNull PlaceholderView placeholderView, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton searchImageButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarBackImageButton,
      @NonNull ToolbarSearchView toolbarSearchView, @NonNull LinearLayout toolbarTitleView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterView = filterView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.searchImageButton = searchImageButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarBackImageButton = toolbarBackImageButton;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarTitleView = toolbarTitleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesActivityAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesActivityAppointmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root comes back even when a parent is given. The
    // root is then added only if asked, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.expenses_activity_appointments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesActivityAppointmentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out of this labeled block to the exception path. Only when all ten
    // succeed does control reach the return.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filterView;
      FilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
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

      id = R.id.searchImageButton;
      ImageButton searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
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

      id = R.id.toolbarSearchView;
      ToolbarSearchView toolbarSearchView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleView;
      LinearLayout toolbarTitleView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout.
      return new ExpensesActivityAppointmentsBinding((CoordinatorLayout) rootView, emptyView,
          filterView, placeholderView, recyclerView, searchImageButton, swipeRefreshLayout,
          toolbar, toolbarBackImageButton, toolbarSearchView, toolbarTitleView);
    }
    // Resolves the failing ID to its package:type/name resource name. For example, a layout
    // lacking searchImageButton passes the first four lookups and then reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

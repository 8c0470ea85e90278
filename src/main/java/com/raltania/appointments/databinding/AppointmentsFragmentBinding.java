/*
 * Binds the appointments list screen. inflate creates the layout under a CoordinatorLayout root
 * and hands it to bind, which looks up ten required children: three filter views, two buttons, a
 * toggle group, the list, its refresh layout, and an empty view and a placeholder view. bind
 * checks them in a fixed order and throws a NullPointerException naming the first id with no view,
 * so a partial binding is never returned. The class sets no listeners or state; it only holds the
 * references for its caller.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.FilterView;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class AppointmentsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FilterView actionRequiredFilterView;

  /**
   * activeButton and completedButton are separate fields from toggleGroup, and this class does not
   * check that they sit inside that group.
   */
  @NonNull
  public final MaterialButton activeButton;

  @NonNull
  public final FilterView appointmentStatusFilterView;

  @NonNull
  public final FilterView communicationTypeFilterView;

  @NonNull
  public final MaterialButton completedButton;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final PlaceholderView placeholderView;

  /**
   * Looked up independently of swipeRefreshLayout; any nesting between the two comes from the
   * layout resource, not from this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  /**
   * Stores the ten references without checks; bind makes sure each is non-null before calling.
   */
  private AppointmentsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FilterView actionRequiredFilterView, @NonNull MaterialButton activeButton,
      @NonNull FilterView appointmentStatusFilterView,
      @NonNull FilterView communicationTypeFilterView, @NonNull MaterialButton completedButton,
      @NonNull EmptyView emptyView, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.actionRequiredFilterView = actionRequiredFilterView;
    this.activeButton = activeButton;
    this.appointmentStatusFilterView = appointmentStatusFilterView;
    this.communicationTypeFilterView = communicationTypeFilterView;
    this.completedButton = completedButton;
    this.emptyView = emptyView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; parent, when given,
    // only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.appointments_fragment, parent, false);
    if (attachToParent) {
      // Runs before bind, so a failed lookup leaves the root already added to parent; a null
      // parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first view that is missing.
    int id;
    missingId: {
      id = R.id.actionRequiredFilterView;
      FilterView actionRequiredFilterView = ViewBindings.findChildViewById(rootView, id);
      if (actionRequiredFilterView == null) {
        break missingId;
      }

      id = R.id.activeButton;
      MaterialButton activeButton = ViewBindings.findChildViewById(rootView, id);
      if (activeButton == null) {
        break missingId;
      }

      id = R.id.appointmentStatusFilterView;
      FilterView appointmentStatusFilterView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStatusFilterView == null) {
        break missingId;
      }

      id = R.id.communicationTypeFilterView;
      FilterView communicationTypeFilterView = ViewBindings.findChildViewById(rootView, id);
      if (communicationTypeFilterView == null) {
        break missingId;
      }

      id = R.id.completedButton;
      MaterialButton completedButton = ViewBindings.findChildViewById(rootView, id);
      if (completedButton == null) {
        break missingId;
      }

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

      // The generic lookup casts to RecyclerView on assignment, so a view of another class under
      // this id raises ClassCastException rather than the missing-view error.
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

      // This is the final lookup; reaching the return below means all ten ids resolved.
      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast, after all the children have been
      // found.
      return new AppointmentsFragmentBinding((CoordinatorLayout) rootView, actionRequiredFilterView,
          activeButton, appointmentStatusFilterView, communicationTypeFilterView, completedButton,
          emptyView, placeholderView, recyclerView, swipeRefreshLayout, toggleGroup);
    }
    // If both emptyView and placeholderView were absent, emptyView is checked first, so only its
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the appointment expense detail layout, a FrameLayout root
 * holding fifteen child views with IDs. Both inflate overloads load the layout and then hand the
 * root to bind, which finds each child by resource ID and passes them all to the private
 * constructor. Code that already has an inflated view can call bind directly. Every path ends in
 * bind, so a layout missing any required ID fails the same way. The fields never change after
 * construction, and getRoot returns the view that was bound.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.HintView;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.raltania.expenses.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds a non-null reference to every view the screen code uses, so callers read fields instead of
 * repeating ID lookups.
 */
public final class ExpensesActivityAppointmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View appointmentDivider;

  @NonNull
  public final TextView appointmentTextView;

  @NonNull
  public final LinearLayout appointmentView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ConstraintLayout expensesView;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final HintView hintView;

  @NonNull
  public final ImageButton infoImageButton;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  @NonNull
  public final TextView totalAmountTextView;

  @NonNull
  public final View totalDivider;

  /**
   * Private, so instances come only from bind, which has already checked that every child lookup
   * returned a view.
   */
  private ExpensesActivityAppointmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull View appointmentDivider, @NonNull TextView appointmentTextView,
      @NonNull LinearLayout appointmentView, @NonNull CardView cardView,
      @NonNull EmptyView emptyView, @NonNull ConstraintLayout expensesView,
      @NonNull FloatingActionButton floatingActionButton, @NonNull HintView hintView,
      @NonNull ImageButton infoImageButton, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ImageButton toolbarBackImageButton, @NonNull TextView totalAmountTextView,
      @NonNull View totalDivider) {
    this.rootView = rootView;
    this.appointmentDivider = appointmentDivider;
    this.appointmentTextView = appointmentTextView;
    this.appointmentView = appointmentView;
    this.cardView = cardView;
    this.emptyView = emptyView;
    this.expensesView = expensesView;
    this.floatingActionButton = floatingActionButton;
    this.hintView = hintView;
    this.infoImageButton = infoImageButton;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBackImageButton = toolbarBackImageButton;
    this.totalAmountTextView = totalAmountTextView;
    this.totalDivider = totalDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpensesActivityAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpensesActivityAppointmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches the view separately below. The value returned is
    // therefore the layout's own root rather than the parent, which bind needs for its lookups and
    // cast.
    View root = inflater.inflate(R.layout.expenses_activity_appointment_detail, parent, false);
    // When true, the new root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpensesActivityAppointmentDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any missing view breaks out of this labeled block to the error path below, so the return is
    // reached only after all fifteen lookups succeed.
    missingId: {
      id = R.id.appointmentDivider;
      View appointmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (appointmentDivider == null) {
        break missingId;
      }

      id = R.id.appointmentTextView;
      TextView appointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTextView == null) {
        break missingId;
      }

      id = R.id.appointmentView;
      LinearLayout appointmentView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.expensesView;
      ConstraintLayout expensesView = ViewBindings.findChildViewById(rootView, id);
      if (expensesView == null) {
        break missingId;
      }

      id = R.id.floatingActionButton;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.hintView;
      HintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.infoImageButton;
      ImageButton infoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (infoImageButton == null) {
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

      id = R.id.totalAmountTextView;
      TextView totalAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTextView == null) {
        break missingId;
      }

      id = R.id.totalDivider;
      View totalDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout, even when every
      // child was found.
      return new ExpensesActivityAppointmentDetailBinding((FrameLayout) rootView, appointmentDivider,
          appointmentTextView, appointmentView, cardView, emptyView, expensesView,
          floatingActionButton, hintView, infoImageButton, placeholderView, recyclerView,
          swipeRefreshLayout, toolbarBackImageButton, totalAmountTextView, totalDivider);
    }
    // id still holds the ID that failed. For example, if cardView is absent, the first three
    // lookups pass and the message ends with the resource name of cardView. getResourceName gives
    // the readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

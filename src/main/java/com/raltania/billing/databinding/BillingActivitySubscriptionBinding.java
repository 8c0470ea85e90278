/*
 * Holds typed references to the views of the subscription screen layout, so callers reach each
 * view through a field instead of repeated lookups. A caller either inflates the layout with one
 * of the two inflate methods, both of which end in bind, or passes an already inflated root
 * straight to bind. bind looks up thirteen child views by resource ID in a fixed order and stops
 * at the first one that is missing, turning that ID into a resource name for the exception
 * message. The root must be a LinearLayout, because bind casts it only after every child has been
 * found.
 */
package com.raltania.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.billing.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

/**
 * Every field is final and is set once in the private constructor, so an instance always holds all
 * thirteen children plus the root, and the only way to get one is through bind.
 */
public final class BillingActivitySubscriptionBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelAtMessageTextView;

  @NonNull
  public final LoadingButton changePlanLoadingButton;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView minutesOverageTextView;

  @NonNull
  public final TextView minutesRemainingTextView;

  @NonNull
  public final LoadingButton pausePlanLoadingButton;

  @NonNull
  public final LoadingButton paymentAndInvoicesLoadingButton;

  @NonNull
  public final TextView planNameTextView;

  @NonNull
  public final TextView planStatusMessageTextView;

  @NonNull
  public final LoadingButton requestCancelationLoadingButton;

  @NonNull
  public final LoadingButton resumePlanLoadingButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  /**
   * Private, so each instance comes from bind, which has already checked every view argument for
   * null before calling here.
   */
  private BillingActivitySubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelAtMessageTextView, @NonNull LoadingButton changePlanLoadingButton,
      @NonNull LinearLayout contentView, @NonNull TextView minutesOverageTextView,
      @NonNull TextView minutesRemainingTextView, @NonNull LoadingButton pausePlanLoadingButton,
      @NonNull LoadingButton paymentAndInvoicesLoadingButton, @NonNull TextView planNameTextView,
      @NonNull TextView planStatusMessageTextView,
      @NonNull LoadingButton requestCancelationLoadingButton,
      @NonNull LoadingButton resumePlanLoadingButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ImageButton toolbarBackImageButton) {
    this.rootView = rootView;
    this.cancelAtMessageTextView = cancelAtMessageTextView;
    this.changePlanLoadingButton = changePlanLoadingButton;
    this.contentView = contentView;
    this.minutesOverageTextView = minutesOverageTextView;
    this.minutesRemainingTextView = minutesRemainingTextView;
    this.pausePlanLoadingButton = pausePlanLoadingButton;
    this.paymentAndInvoicesLoadingButton = paymentAndInvoicesLoadingButton;
    this.planNameTextView = planNameTextView;
    this.planStatusMessageTextView = planStatusMessageTextView;
    this.requestCancelationLoadingButton = requestCancelationLoadingButton;
    this.resumePlanLoadingButton = resumePlanLoadingButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBackImageButton = toolbarBackImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout params declared on the layout's root element are not applied,
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // below with addView, so bind receives the layout's own root rather than the parent that
    // inflate would return for true.
    View root = inflater.inflate(R.layout.billing_activity_subscription, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its Nullable annotation, or
      // this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the view
    // that was not found.
    int id;
    // Each null lookup breaks out of this block, skipping the constructor and falling through to
    // the error path; the return inside runs only when all thirteen lookups succeed.
    missingId: {
      id = R.id.cancelAtMessageTextView;
      // The lookup order decides which ID is reported: if both this text view and
      // toolbarBackImageButton are missing, the message names this one, because it is checked
      // first.
      TextView cancelAtMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelAtMessageTextView == null) {
        break missingId;
      }

      id = R.id.changePlanLoadingButton;
      LoadingButton changePlanLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (changePlanLoadingButton == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.minutesOverageTextView;
      TextView minutesOverageTextView = ViewBindings.findChildViewById(rootView, id);
      if (minutesOverageTextView == null) {
        break missingId;
      }

      id = R.id.minutesRemainingTextView;
      TextView minutesRemainingTextView = ViewBindings.findChildViewById(rootView, id);
      if (minutesRemainingTextView == null) {
        break missingId;
      }

      id = R.id.pausePlanLoadingButton;
      LoadingButton pausePlanLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (pausePlanLoadingButton == null) {
        break missingId;
      }

      id = R.id.paymentAndInvoicesLoadingButton;
      LoadingButton paymentAndInvoicesLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentAndInvoicesLoadingButton == null) {
        break missingId;
      }

      id = R.id.planNameTextView;
      TextView planNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (planNameTextView == null) {
        break missingId;
      }

      id = R.id.planStatusMessageTextView;
      TextView planStatusMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (planStatusMessageTextView == null) {
        break missingId;
      }

      id = R.id.requestCancelationLoadingButton;
      LoadingButton requestCancelationLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCancelationLoadingButton == null) {
        break missingId;
      }

      id = R.id.resumePlanLoadingButton;
      LoadingButton resumePlanLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (resumePlanLoadingButton == null) {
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

      // Casting the root happens only after all children are found, so a wrong root type surfaces
      // as ClassCastException, not as a missing view.
      return new BillingActivitySubscriptionBinding((LinearLayout) rootView, cancelAtMessageTextView,
          changePlanLoadingButton, contentView, minutesOverageTextView, minutesRemainingTextView,
          pausePlanLoadingButton, paymentAndInvoicesLoadingButton, planNameTextView,
          planStatusMessageTextView, requestCancelationLoadingButton, resumePlanLoadingButton,
          swipeRefreshLayout, toolbarBackImageButton);
    }
    // getResourceName turns the integer ID into its package:type/entry name, for example one
    // ending in id/planNameTextView, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, the same exception the other bindings here use
    // when a required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

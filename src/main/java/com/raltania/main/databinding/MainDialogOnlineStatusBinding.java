/*
 * Gives typed references to the three views of the online-status dialog layout so callers need not
 * look them up by id. Both inflate overloads inflate the layout without attaching it, add it to
 * the parent only on request, and pass the root to bind. bind looks up each required child in a
 * fixed order and builds the binding, or throws naming the first id it could not find. getRoot
 * returns the LinearLayout the binding was built from.
 */
package com.raltania.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.main.R;
import com.raltania.main.presentation.views.OnlineStatusView;

/**
 * Binding for R.layout.main_dialog_online_status, rooted at a LinearLayout.
 */
public final class MainDialogOnlineStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView onlineStatusTextView;

  @NonNull
  public final OnlineStatusView onlineStatusView;

  private MainDialogOnlineStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelTextView, @NonNull TextView onlineStatusTextView,
      @NonNull OnlineStatusView onlineStatusView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.onlineStatusTextView = onlineStatusTextView;
    this.onlineStatusView = onlineStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogOnlineStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout parameters apply, while false keeps the returned view as the
    // layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.main_dialog_online_status, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogOnlineStatusBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was searched for.
    // Lookups run in the order labelTextView, onlineStatusTextView, onlineStatusView, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.onlineStatusTextView;
      TextView onlineStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusTextView == null) {
        break missingId;
      }

      id = R.id.onlineStatusView;
      OnlineStatusView onlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MainDialogOnlineStatusBinding((LinearLayout) rootView, labelTextView,
          onlineStatusTextView, onlineStatusView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the placeholder variant of a call-log item. inflate builds the layout resource, and bind
 * finds seven required children by id under a CardView root and keeps them in an immutable holder.
 * Every child field is a plain View, so only the ids must match, not the view classes. Lookups run
 * in field order, and the first missing one stops binding with an exception naming that child's
 * resource.
 */
package com.raltania.calllog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.calllog.R;

public final class CallLogPlaceholderItemCallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View callStatusPlaceholder;

  @NonNull
  public final View callTypeIconPlaceholder;

  @NonNull
  public final View datePlaceholder;

  @NonNull
  public final View durationPlaceholder;

  @NonNull
  public final View languagePlaceholder;

  @NonNull
  public final View serviceTypePlaceholder;

  @NonNull
  public final View titlePlaceholder;

  /**
   * Private; bind is the only caller, and it passes only views it has found.
   */
  private CallLogPlaceholderItemCallBinding(@NonNull CardView rootView,
      @NonNull View callStatusPlaceholder, @NonNull View callTypeIconPlaceholder,
      @NonNull View datePlaceholder, @NonNull View durationPlaceholder,
      @NonNull View languagePlaceholder, @NonNull View serviceTypePlaceholder,
      @NonNull View titlePlaceholder) {
    this.rootView = rootView;
    this.callStatusPlaceholder = callStatusPlaceholder;
    this.callTypeIconPlaceholder = callTypeIconPlaceholder;
    this.datePlaceholder = datePlaceholder;
    this.durationPlaceholder = durationPlaceholder;
    this.languagePlaceholder = languagePlaceholder;
    this.serviceTypePlaceholder = serviceTypePlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLogPlaceholderItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from its
    // layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogPlaceholderItemCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, not the parent, so bind sees the
    // CardView. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.call_log_placeholder_item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogPlaceholderItemCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.callStatusPlaceholder;
      // Every target here is a plain View, so a child with the right id of any class is accepted;
      // only an absent child stops binding.
      View callStatusPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (callStatusPlaceholder == null) {
        break missingId;
      }

      id = R.id.callTypeIconPlaceholder;
      View callTypeIconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (callTypeIconPlaceholder == null) {
        break missingId;
      }

      id = R.id.datePlaceholder;
      View datePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (datePlaceholder == null) {
        break missingId;
      }

      id = R.id.durationPlaceholder;
      View durationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (durationPlaceholder == null) {
        break missingId;
      }

      id = R.id.languagePlaceholder;
      View languagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (languagePlaceholder == null) {
        break missingId;
      }

      id = R.id.serviceTypePlaceholder;
      View serviceTypePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypePlaceholder == null) {
        break missingId;
      }

      id = R.id.titlePlaceholder;
      View titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other type throws
      // ClassCastException.
      return new CallLogPlaceholderItemCallBinding((CardView) rootView, callStatusPlaceholder,
          callTypeIconPlaceholder, datePlaceholder, durationPlaceholder, languagePlaceholder,
          serviceTypePlaceholder, titlePlaceholder);
    }
    // With only titlePlaceholder missing, all six earlier lookups pass and the message names
    // titlePlaceholder. If datePlaceholder is also missing, the message names datePlaceholder
    // instead, since the block breaks at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

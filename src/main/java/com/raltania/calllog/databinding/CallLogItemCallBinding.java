/*
 * Binds one call-log list item layout to typed fields. inflate builds the view tree from the
 * layout resource, and bind finds seven required children by id under the CardView root and keeps
 * them in an immutable holder. The date, duration, language, service type and title fields are
 * TextViews, the call type field is an ImageView and the status field is a plain View. A missing
 * child makes bind throw with the child's resource name.
 */
package com.raltania.calllog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.calllog.R;

public final class CallLogItemCallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View callStatusView;

  @NonNull
  public final ImageView callTypeImageView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView languageTextView;

  @NonNull
  public final TextView serviceTypeTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private CallLogItemCallBinding(@NonNull CardView rootView, @NonNull View callStatusView,
      @NonNull ImageView callTypeImageView, @NonNull TextView dateTextView,
      @NonNull TextView durationTextView, @NonNull TextView languageTextView,
      @NonNull TextView serviceTypeTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.callStatusView = callStatusView;
    this.callTypeImageView = callTypeImageView;
    this.dateTextView = dateTextView;
    this.durationTextView = durationTextView;
    this.languageTextView = languageTextView;
    this.serviceTypeTextView = serviceTypeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallLogItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from its layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallLogItemCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root itself, which bind needs, and
    // not the parent. Attaching, when asked for, happens afterwards through addView.
    View root = inflater.inflate(R.layout.call_log_item_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallLogItemCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.callStatusView;
      // Typed as a plain View, so a child of any view class with this id satisfies the lookup.
      View callStatusView = ViewBindings.findChildViewById(rootView, id);
      if (callStatusView == null) {
        break missingId;
      }

      id = R.id.callTypeImageView;
      ImageView callTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (callTypeImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      // The generic lookup result is assigned to a TextView, so a child with this id but of
      // another class throws ClassCastException instead of the missing-view error.
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.languageTextView;
      TextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextView;
      TextView serviceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a CardView for this cast; any other root type throws ClassCastException.
      return new CallLogItemCallBinding((CardView) rootView, callStatusView, callTypeImageView,
          dateTextView, durationTextView, languageTextView, serviceTypeTextView, titleTextView);
    }
    // id still holds the lookup that failed. With dateTextView and titleTextView both absent, the
    // message names dateTextView, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

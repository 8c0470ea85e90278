/*
 * Wraps caller_placeholder_item_call_chat_in, a layout of placeholder views for one chat row, so
 * callers get each piece as a typed field. inflate builds the view tree and passes it to bind,
 * which checks all five children before calling the private constructor. Apart from the
 * LinearLayout message container, the children are typed as plain View, so nothing beyond basic
 * View behavior is assumed of them.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerPlaceholderItemCallChatInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout messageLinearLayoutPlaceholder;

  @NonNull
  public final View messagePlaceholder;

  @NonNull
  public final View participantNamePlaceholder;

  @NonNull
  public final View photoPlaceholder;

  @NonNull
  public final View timePlaceholder;

  private CallerPlaceholderItemCallChatInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout messageLinearLayoutPlaceholder, @NonNull View messagePlaceholder,
      @NonNull View participantNamePlaceholder, @NonNull View photoPlaceholder,
      @NonNull View timePlaceholder) {
    this.rootView = rootView;
    this.messageLinearLayoutPlaceholder = messageLinearLayoutPlaceholder;
    this.messagePlaceholder = messagePlaceholder;
    this.participantNamePlaceholder = participantNamePlaceholder;
    this.photoPlaceholder = photoPlaceholder;
    this.timePlaceholder = timePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerPlaceholderItemCallChatInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerPlaceholderItemCallChatInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation and is attached to by addView below.
    // It must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.caller_placeholder_item_call_chat_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerPlaceholderItemCallChatInBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out on a miss leaves id pointing at the
    // missing view. For example, with photoPlaceholder absent, the first three lookups succeed, id
    // becomes R.id.photoPlaceholder, and timePlaceholder is never checked.
    missingId: {
      id = R.id.messageLinearLayoutPlaceholder;
      LinearLayout messageLinearLayoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (messageLinearLayoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.messagePlaceholder;
      View messagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (messagePlaceholder == null) {
        break missingId;
      }

      id = R.id.participantNamePlaceholder;
      View participantNamePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (participantNamePlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      View photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.timePlaceholder;
      View timePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (timePlaceholder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all five lookups have succeeded.
      return new CallerPlaceholderItemCallChatInBinding((ConstraintLayout) rootView,
          messageLinearLayoutPlaceholder, messagePlaceholder, participantNamePlaceholder,
          photoPlaceholder, timePlaceholder);
    }
    // Reached only through a break; the resource name is the full package:type/entry form of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

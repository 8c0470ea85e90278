/*
 * Wraps caller_placeholder_item_call_chat_out, giving typed access to its message container and
 * four placeholder views. Fields, lookup order and error handling match the chat-in placeholder
 * binding; only the inflated layout differs. inflate hands the new root to bind, and bind builds
 * the instance only when every child is present.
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

public final class CallerPlaceholderItemCallChatOutBinding implements ViewBinding {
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

  private CallerPlaceholderItemCallChatOutBinding(@NonNull ConstraintLayout rootView,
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
  public static CallerPlaceholderItemCallChatOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerPlaceholderItemCallChatOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root parent-specific layout params
    // without adding it; the attaching, if asked for, is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.caller_placeholder_item_call_chat_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerPlaceholderItemCallChatOutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves the failing ID behind.
    // For example, if participantNamePlaceholder is missing, two lookups succeed, id becomes
    // R.id.participantNamePlaceholder, and the last two views are skipped.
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

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new CallerPlaceholderItemCallChatOutBinding((ConstraintLayout) rootView,
          messageLinearLayoutPlaceholder, messagePlaceholder, participantNamePlaceholder,
          photoPlaceholder, timePlaceholder);
    }
    // Converts the failing numeric ID to its full package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

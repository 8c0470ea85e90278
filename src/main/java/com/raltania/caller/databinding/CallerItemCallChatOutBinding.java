/*
 * Binds the caller_item_call_chat_out layout, whose LinearLayout root holds a message text, a
 * participant name text, a photo image and a time text. Both inflate overloads inflate that layout
 * and hand the root to bind. bind finds the four views by id in declaration order and calls the
 * private constructor only when none is missing. Apart from the layout resource, it has the same
 * fields and checks as the chat-in binding.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerItemCallChatOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView participantNameTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView timeTextView;

  private CallerItemCallChatOutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTextView, @NonNull TextView participantNameTextView,
      @NonNull ImageView photoImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.participantNameTextView = participantNameTextView;
    this.photoImageView = photoImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemCallChatOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemCallChatOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; attachment is left to addView below so that bind
    // receives the layout root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.caller_item_call_chat_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemCallChatOutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // Control passes beyond this block only through a break; the successful path returns inside
    // it.
    missingId: {
      // Each id is stored before its lookup so that the failure path can name it. For example, if
      // messageTextView and participantNameTextView are found but photoImageView is not, id ends
      // as R.id.photoImageView.
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.participantNameTextView;
      TextView participantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantNameTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // children were found.
      return new CallerItemCallChatOutBinding((LinearLayout) rootView, messageTextView,
          participantNameTextView, photoImageView, timeTextView);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

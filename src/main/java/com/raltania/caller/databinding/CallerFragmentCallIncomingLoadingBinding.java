/*
 * Binds the loading screen shown before an incoming call appears, a ConstraintLayout root with
 * four required children. inflate builds the layout and calls bind, which finds each child by id
 * in order. bind returns a binding only when all four are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerFragmentCallIncomingLoadingBinding implements ViewBinding {
  /**
   * Private root, returned from getRoot. bind casts the received view to ConstraintLayout, so the
   * layout root must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView callTypeImageView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after all four lookups succeeded.
   */
  private CallerFragmentCallIncomingLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView callTypeImageView, @NonNull ImageButton closeImageButton,
      @NonNull TextView messageTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.callTypeImageView = callTypeImageView;
    this.closeImageButton = closeImageButton;
    this.messageTextView = messageTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The root comes back detached, with no parent to
   * resolve its XML layout parameters.
   */
  @NonNull
  public static CallerFragmentCallIncomingLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentCallIncomingLoadingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the flag is. The parent only provides layout parameters,
    // and a true flag adds the root in the next step, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.caller_fragment_call_incoming_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById below rootView and cast to its
   * declared type. A view of the wrong class throws ClassCastException, while a missing one ends
   * in the NullPointerException below.
   */
  @NonNull
  public static CallerFragmentCallIncomingLoadingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      // Storing id first lets the failure path report it. For example, if toolbar is missing, the
      // three earlier lookups succeed and the message names toolbar.
      id = R.id.callTypeImageView;
      ImageView callTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (callTypeImageView == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached with all four views found.
      return new CallerFragmentCallIncomingLoadingBinding((ConstraintLayout) rootView,
          callTypeImageView, closeImageButton, messageTextView, toolbar);
    }
    // Only reached via a break. getResourceName turns the stored id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

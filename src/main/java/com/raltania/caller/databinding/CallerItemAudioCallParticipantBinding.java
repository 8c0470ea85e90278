/*
 * Binds the five views of the caller_item_audio_call_participant layout under a LinearLayout root,
 * with one final field for each. The inflate overloads inflate that layout and delegate to bind.
 * bind finds the two image buttons, the image view and the two text views by id, in that order,
 * and builds the binding only when all five are present. getRoot returns the LinearLayout for a
 * caller to place in its hierarchy.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerItemAudioCallParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton hangupImageButton;

  @NonNull
  public final ImageButton muteImageButton;

  @NonNull
  public final ImageView userImageView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView userStatusTextView;

  /**
   * Private, so instances come only from bind, with every reference already checked as non-null.
   */
  private CallerItemAudioCallParticipantBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton hangupImageButton, @NonNull ImageButton muteImageButton,
      @NonNull ImageView userImageView, @NonNull TextView userNameTextView,
      @NonNull TextView userStatusTextView) {
    this.rootView = rootView;
    this.hangupImageButton = hangupImageButton;
    this.muteImageButton = muteImageButton;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
    this.userStatusTextView = userStatusTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemAudioCallParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemAudioCallParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so root stays the layout root that bind expects; the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.caller_item_audio_call_participant, parent, false);
    // Requires a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemAudioCallParticipantBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // The block is left early only by a break on a null lookup; success returns from inside it.
    missingId: {
      // Setting id first keeps the failing id after a break. For example, if hangupImageButton is
      // found but the mute button is absent, id is R.id.muteImageButton and the three later views
      // are never searched.
      id = R.id.hangupImageButton;
      ImageButton hangupImageButton = ViewBindings.findChildViewById(rootView, id);
      if (hangupImageButton == null) {
        break missingId;
      }

      id = R.id.muteImageButton;
      ImageButton muteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (muteImageButton == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.userStatusTextView;
      TextView userStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (userStatusTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CallerItemAudioCallParticipantBinding((LinearLayout) rootView, hangupImageButton,
          muteImageButton, userImageView, userNameTextView, userStatusTextView);
    }
    // Converts the failed id to its full resource name for the message of the NullPointerException
    // that follows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

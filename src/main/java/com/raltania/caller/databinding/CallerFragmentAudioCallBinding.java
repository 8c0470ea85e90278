/*
 * Holds typed references to the views of the audio call screen, so callers reach them as fields
 * instead of looking them up by id. Either inflate overload builds the layout tree and passes its
 * root to bind. bind looks up each required child by id in a fixed order and calls the private
 * constructor only when all eighteen were found. Otherwise it throws a NullPointerException that
 * names the first missing id. The participant row inside the layout is exposed as its own nested
 * binding, not as a bare view.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.ImageBadgeButton;

public final class CallerFragmentAudioCallBinding implements ViewBinding {
  /**
   * Root of the tree that bind received. It is kept private and handed out only through getRoot.
   * bind casts it to ConstraintLayout, so a layout with another root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addImageButton;

  @NonNull
  public final ImageButton audioDeviceImageButton;

  @NonNull
  public final ConstraintLayout bottomConstraintLayout;

  @NonNull
  public final ConstraintLayout callInfoLinearLayout;

  @NonNull
  public final TextView callMayBeRecordedTextView;

  @NonNull
  public final ImageBadgeButton chatImageButton;

  /**
   * Not a view but the binding object that CallerItemAudioCallParticipantBinding.bind returned for
   * the view with id clientView. The included row's children are reached through this field.
   */
  @NonNull
  public final CallerItemAudioCallParticipantBinding clientView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageButton endCallImageButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView languagesTextView;

  @NonNull
  public final ImageButton micImageButton;

  @NonNull
  public final View page1View;

  @NonNull
  public final View page2View;

  @NonNull
  public final LinearLayout pagerIndicatorView;

  @NonNull
  public final RecyclerView participantsRecyclerView;

  @NonNull
  public final CardView poorConnectionCardView;

  @NonNull
  public final TextView serviceTypeTextView;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   * It only stores the references it is given and does no checks of its own.
   */
  private CallerFragmentAudioCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addImageButton, @NonNull ImageButton audioDeviceImageButton,
      @NonNull ConstraintLayout bottomConstraintLayout,
      @NonNull ConstraintLayout callInfoLinearLayout, @NonNull TextView callMayBeRecordedTextView,
      @NonNull ImageBadgeButton chatImageButton, @NonNull CallerItemAudioCallParticipantBinding clientView,
      @NonNull TextView durationTextView, @NonNull ImageButton endCallImageButton,
      @NonNull TextView headerTextView, @NonNull TextView languagesTextView,
      @NonNull ImageButton micImageButton, @NonNull View page1View, @NonNull View page2View,
      @NonNull LinearLayout pagerIndicatorView, @NonNull RecyclerView participantsRecyclerView,
      @NonNull CardView poorConnectionCardView, @NonNull TextView serviceTypeTextView) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.audioDeviceImageButton = audioDeviceImageButton;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.callInfoLinearLayout = callInfoLinearLayout;
    this.callMayBeRecordedTextView = callMayBeRecordedTextView;
    this.chatImageButton = chatImageButton;
    this.clientView = clientView;
    this.durationTextView = durationTextView;
    this.endCallImageButton = endCallImageButton;
    this.headerTextView = headerTextView;
    this.languagesTextView = languagesTextView;
    this.micImageButton = micImageButton;
    this.page1View = page1View;
    this.page2View = page2View;
    this.pagerIndicatorView = pagerIndicatorView;
    this.participantsRecyclerView = participantsRecyclerView;
    this.poorConnectionCardView = poorConnectionCardView;
    this.serviceTypeTextView = serviceTypeTextView;
  }

  /**
   * Returns the same ConstraintLayout that bind received. This is the view a caller places on
   * screen or attaches to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). With no parent, the root's layout parameters
   * from the XML are not resolved against any container, and the caller must attach the returned
   * root itself.
   */
  @NonNull
  public static CallerFragmentAudioCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentAudioCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is passed
    // only so the inflater can build layout parameters for the root, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.caller_fragment_audio_call, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment. If an id is missing, the exception is thrown while the
    // root may already be a child of parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout. Each id is found with
   * ViewBindings.findChildViewById, which searches below rootView. The result is cast to the type
   * of the local it is assigned to, so a view of the wrong class throws ClassCastException rather
   * than the missing-id error.
   */
  @NonNull
  public static CallerFragmentAudioCallBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      // id is set before each lookup so that, at a break, it still holds the id that failed for
      // the code after the block to report. For example, if micImageButton is absent, the eleven
      // earlier lookups succeed, id equals R.id.micImageButton at the break, and the message names
      // that id.
      id = R.id.addImageButton;
      ImageButton addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.audioDeviceImageButton;
      ImageButton audioDeviceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (audioDeviceImageButton == null) {
        break missingId;
      }

      id = R.id.bottomConstraintLayout;
      ConstraintLayout bottomConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraintLayout == null) {
        break missingId;
      }

      id = R.id.callInfoLinearLayout;
      ConstraintLayout callInfoLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (callInfoLinearLayout == null) {
        break missingId;
      }

      id = R.id.callMayBeRecordedTextView;
      TextView callMayBeRecordedTextView = ViewBindings.findChildViewById(rootView, id);
      if (callMayBeRecordedTextView == null) {
        break missingId;
      }

      id = R.id.chatImageButton;
      ImageBadgeButton chatImageButton = ViewBindings.findChildViewById(rootView, id);
      if (chatImageButton == null) {
        break missingId;
      }

      id = R.id.clientView;
      // Looked up as a plain View because it is the root of the included participant row, which
      // the next step wraps in its own binding.
      View clientView = ViewBindings.findChildViewById(rootView, id);
      if (clientView == null) {
        break missingId;
      }
      // The wrapping happens here, between the clientView and durationTextView lookups. The
      // constructor stores this nested object, not the raw view found above.
      CallerItemAudioCallParticipantBinding binding_clientView = CallerItemAudioCallParticipantBinding.bind(clientView);

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.endCallImageButton;
      ImageButton endCallImageButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallImageButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      id = R.id.micImageButton;
      ImageButton micImageButton = ViewBindings.findChildViewById(rootView, id);
      if (micImageButton == null) {
        break missingId;
      }

      id = R.id.page1View;
      View page1View = ViewBindings.findChildViewById(rootView, id);
      if (page1View == null) {
        break missingId;
      }

      id = R.id.page2View;
      View page2View = ViewBindings.findChildViewById(rootView, id);
      if (page2View == null) {
        break missingId;
      }

      id = R.id.pagerIndicatorView;
      LinearLayout pagerIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicatorView == null) {
        break missingId;
      }

      id = R.id.participantsRecyclerView;
      RecyclerView participantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.poorConnectionCardView;
      CardView poorConnectionCardView = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectionCardView == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextView;
      TextView serviceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast assumes the layout's
      // root is a ConstraintLayout.
      return new CallerFragmentAudioCallBinding((ConstraintLayout) rootView, addImageButton,
          audioDeviceImageButton, bottomConstraintLayout, callInfoLinearLayout,
          callMayBeRecordedTextView, chatImageButton, binding_clientView, durationTextView,
          endCallImageButton, headerTextView, languagesTextView, micImageButton, page1View, page2View,
          pagerIndicatorView, participantsRecyclerView, poorConnectionCardView, serviceTypeTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in package:type/entry form, so the message is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so it propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

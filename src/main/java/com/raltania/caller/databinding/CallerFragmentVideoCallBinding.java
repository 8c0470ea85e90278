/*
 * Wraps the views of the caller_fragment_video_call layout in one object, with a final typed field
 * for each control, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which resolves every required child by id before the private constructor runs. An instance
 * therefore exists only when all nineteen child views were found with the expected types. getRoot
 * hands back the root ConstraintLayout that a host places on screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.ImageBadgeButton;
import com.twilio.video.VideoView;

public final class CallerFragmentVideoCallBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException.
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
  public final TextView callMayBeRecordedTextView;

  @NonNull
  public final ImageButton cameraImageButton;

  /**
   * Declared as the project's ImageBadgeButton rather than a plain ImageButton, so the view under
   * this id must be that class or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ImageBadgeButton chatImageButton;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageButton endCallImageButton;

  @NonNull
  public final LinearLayout hintLinearLayout;

  @NonNull
  public final ImageButton incognitoImageButton;

  /**
   * Typed as the Twilio Video VideoView, not android.widget.VideoView, so the layout must declare
   * that class under this id.
   */
  @NonNull
  public final VideoView mainVideoView;

  @NonNull
  public final ImageButton micImageButton;

  @NonNull
  public final RecyclerView participantsRecyclerView;

  @NonNull
  public final ImageView poorConnectionImageView;

  @NonNull
  public final ImageView privacyModeImageView;

  @NonNull
  public final TextView privacyModeTextView;

  @NonNull
  public final LinearLayout privacyModeView;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only route to an instance; it stores references without checking them
   * and relies on bind having found every view.
   */
  private CallerFragmentVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addImageButton, @NonNull ImageButton audioDeviceImageButton,
      @NonNull ConstraintLayout bottomConstraintLayout, @NonNull TextView callMayBeRecordedTextView,
      @NonNull ImageButton cameraImageButton, @NonNull ImageBadgeButton chatImageButton,
      @NonNull TextView durationTextView, @NonNull ImageButton endCallImageButton,
      @NonNull LinearLayout hintLinearLayout, @NonNull ImageButton incognitoImageButton,
      @NonNull VideoView mainVideoView, @NonNull ImageButton micImageButton,
      @NonNull RecyclerView participantsRecyclerView, @NonNull ImageView poorConnectionImageView,
      @NonNull ImageView privacyModeImageView, @NonNull TextView privacyModeTextView,
      @NonNull LinearLayout privacyModeView, @NonNull LinearLayout topLinearLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.audioDeviceImageButton = audioDeviceImageButton;
    this.bottomConstraintLayout = bottomConstraintLayout;
    this.callMayBeRecordedTextView = callMayBeRecordedTextView;
    this.cameraImageButton = cameraImageButton;
    this.chatImageButton = chatImageButton;
    this.durationTextView = durationTextView;
    this.endCallImageButton = endCallImageButton;
    this.hintLinearLayout = hintLinearLayout;
    this.incognitoImageButton = incognitoImageButton;
    this.mainVideoView = mainVideoView;
    this.micImageButton = micImageButton;
    this.participantsRecyclerView = participantsRecyclerView;
    this.poorConnectionImageView = poorConnectionImageView;
    this.privacyModeImageView = privacyModeImageView;
    this.privacyModeTextView = privacyModeTextView;
    this.privacyModeView = privacyModeView;
    this.topLinearLayout = topLinearLayout;
    this.userName = userName;
  }

  /**
   * Returns the same root instance on every call, never a re-inflated view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until a caller adds it somewhere.
   */
  @NonNull
  public static CallerFragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent may be true only with a non-null parent, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static CallerFragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params of the parent's type for the root,
    // but attaching is declined here; with attachment the inflater would return the parent instead
    // of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.caller_fragment_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Resolves each child by id in a fixed order and builds the binding; throws NullPointerException
   * naming the first absent id, and ClassCastException if a found view or the root has the wrong
   * class.
   */
  @NonNull
  public static CallerFragmentVideoCallBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // A successful run returns from inside this block, so the statements after it run only after a
    // break on a null lookup.
    missingId: {
      // Assigning id before each lookup is what lets the failure path name the view. For example,
      // if the first eight lookups succeed and hintLinearLayout is absent, id holds
      // R.id.hintLinearLayout and no later id is tried.
      id = R.id.addImageButton;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; it is generic, so the cast to the declared type happens here, and a view of
      // another class throws ClassCastException instead of breaking out.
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

      id = R.id.callMayBeRecordedTextView;
      TextView callMayBeRecordedTextView = ViewBindings.findChildViewById(rootView, id);
      if (callMayBeRecordedTextView == null) {
        break missingId;
      }

      id = R.id.cameraImageButton;
      ImageButton cameraImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageButton == null) {
        break missingId;
      }

      id = R.id.chatImageButton;
      ImageBadgeButton chatImageButton = ViewBindings.findChildViewById(rootView, id);
      if (chatImageButton == null) {
        break missingId;
      }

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

      id = R.id.hintLinearLayout;
      LinearLayout hintLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLinearLayout == null) {
        break missingId;
      }

      id = R.id.incognitoImageButton;
      ImageButton incognitoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (incognitoImageButton == null) {
        break missingId;
      }

      id = R.id.mainVideoView;
      VideoView mainVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoView == null) {
        break missingId;
      }

      id = R.id.micImageButton;
      ImageButton micImageButton = ViewBindings.findChildViewById(rootView, id);
      if (micImageButton == null) {
        break missingId;
      }

      id = R.id.participantsRecyclerView;
      RecyclerView participantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.poorConnectionImageView;
      ImageView poorConnectionImageView = ViewBindings.findChildViewById(rootView, id);
      if (poorConnectionImageView == null) {
        break missingId;
      }

      id = R.id.privacyModeImageView;
      ImageView privacyModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeImageView == null) {
        break missingId;
      }

      id = R.id.privacyModeTextView;
      TextView privacyModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeTextView == null) {
        break missingId;
      }

      id = R.id.privacyModeView;
      LinearLayout privacyModeView = ViewBindings.findChildViewById(rootView, id);
      if (privacyModeView == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view; the root cast comes last, so a
      // wrong root type surfaces only after every child was found.
      return new CallerFragmentVideoCallBinding((ConstraintLayout) rootView, addImageButton,
          audioDeviceImageButton, bottomConstraintLayout, callMayBeRecordedTextView,
          cameraImageButton, chatImageButton, durationTextView, endCallImageButton,
          hintLinearLayout, incognitoImageButton, mainVideoView, micImageButton,
          participantsRecyclerView, poorConnectionImageView, privacyModeImageView,
          privacyModeTextView, privacyModeView, topLinearLayout, userName);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message names the view rather than a bare integer; an id unknown to these resources makes it
    // throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the quick-dial details layout, which holds title, subtitle and label text, a radio group
 * and audio and video buttons, to one object of typed fields. The inflate overloads inflate the
 * layout resource and defer to bind, which can also wrap an existing tree. bind fetches the six
 * required children once and passes them to the private constructor. A layout without one of those
 * ids, or with a root other than a ConstraintLayout, makes bind throw, so a binding is never
 * returned with empty fields.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

public final class CallerDialogQuickDialDetailsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton audioLoadingButton;

  @NonNull
  public final TextView labelTextView;

  /**
   * Only the group is bound, not its individual buttons. The current choice is read through the
   * group, whose getCheckedRadioButtonId returns -1 when nothing is checked.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LoadingButton videoLoadingButton;

  /**
   * Reached only from bind, after all six lookups returned views.
   */
  private CallerDialogQuickDialDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton audioLoadingButton, @NonNull TextView labelTextView,
      @NonNull RadioGroup radioGroup, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull LoadingButton videoLoadingButton) {
    this.rootView = rootView;
    this.audioLoadingButton = audioLoadingButton;
    this.labelTextView = labelTextView;
    this.radioGroup = radioGroup;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.videoLoadingButton = videoLoadingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogQuickDialDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no layout params until it is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogQuickDialDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root bind needs, while parent
    // still resolves its layout params.
    View root = inflater.inflate(R.layout.caller_dialog_quick_dial_details, parent, false);
    // Attaching calls addView on parent directly, so parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogQuickDialDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Leaving this block by break means id holds the first id that found no view.
    missingId: {
      id = R.id.audioLoadingButton;
      LoadingButton audioLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (audioLoadingButton == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.videoLoadingButton;
      LoadingButton videoLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingButton == null) {
        break missingId;
      }

      // Casting the root only after all lookups means a wrong root type throws ClassCastException
      // rather than the missing-view error.
      return new CallerDialogQuickDialDetailsBinding((ConstraintLayout) rootView, audioLoadingButton,
          labelTextView, radioGroup, subtitleTextView, titleTextView, videoLoadingButton);
    }
    // For example, if only videoLoadingButton is absent, the five earlier lookups pass, and the
    // message ends in id/videoLoadingButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

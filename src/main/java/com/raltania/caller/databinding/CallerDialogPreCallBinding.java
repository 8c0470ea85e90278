/*
 * Binds the pre-call dialog layout, which holds audio and video buttons, gender and language text,
 * a list and a submit button, to typed view fields. The inflate overloads inflate the layout
 * resource and pass the resulting root to bind. bind looks up seven required children and builds
 * the binding through the private constructor. The lookup happens once, so later code reads fields
 * instead of searching the tree. bind throws on an absent id or a root that is not a FrameLayout,
 * so no binding is ever partly filled.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

public final class CallerDialogPreCallBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton audioImageButton;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView genderTextView;

  @NonNull
  public final TextView languagesTextView;

  /**
   * bind only locates this list. Nothing here sets its adapter or layout manager, and until the
   * caller sets them it lays out no items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingButton submitLoadingButton;

  @NonNull
  public final ImageButton videoImageButton;

  /**
   * Private, so each instance comes from a bind where all seven lookups succeeded.
   */
  private CallerDialogPreCallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton audioImageButton, @NonNull ImageButton closeImageButton,
      @NonNull TextView genderTextView, @NonNull TextView languagesTextView,
      @NonNull RecyclerView recyclerView, @NonNull LoadingButton submitLoadingButton,
      @NonNull ImageButton videoImageButton) {
    this.rootView = rootView;
    this.audioImageButton = audioImageButton;
    this.closeImageButton = closeImageButton;
    this.genderTextView = genderTextView;
    this.languagesTextView = languagesTextView;
    this.recyclerView = recyclerView;
    this.submitLoadingButton = submitLoadingButton;
    this.videoImageButton = videoImageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogPreCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes stay unresolved until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogPreCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the inflated root, not parent, comes back for bind, while parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.caller_dialog_pre_call, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogPreCallBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Code after this block runs only when a lookup broke out, and id is left holding that
    // lookup's id.
    missingId: {
      id = R.id.audioImageButton;
      ImageButton audioImageButton = ViewBindings.findChildViewById(rootView, id);
      if (audioImageButton == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.genderTextView;
      TextView genderTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.submitLoadingButton;
      LoadingButton submitLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (submitLoadingButton == null) {
        break missingId;
      }

      id = R.id.videoImageButton;
      ImageButton videoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (videoImageButton == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after every child is found, so a wrong root type
      // raises ClassCastException rather than the missing-view error.
      return new CallerDialogPreCallBinding((FrameLayout) rootView, audioImageButton,
          closeImageButton, genderTextView, languagesTextView, recyclerView, submitLoadingButton,
          videoImageButton);
    }
    // For example, if closeImageButton and videoImageButton are both absent, closeImageButton is
    // checked first, so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

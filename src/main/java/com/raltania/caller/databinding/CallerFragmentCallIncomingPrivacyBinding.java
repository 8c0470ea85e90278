/*
 * Binds the privacy waiting screen for an incoming call, a ConstraintLayout root with four
 * required children: a close button, a circular progress indicator inside a FrameLayout, and a
 * waiting LinearLayout. inflate creates the tree and calls bind, which looks each child up by id
 * in order. The binding is built only if all four are found, and otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CallerFragmentCallIncomingPrivacyBinding implements ViewBinding {
  /**
   * Private, handed out by getRoot. bind casts its argument to ConstraintLayout, so the layout
   * root must have that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  /**
   * Typed as the Material CircularProgressIndicator. The view with this id must be that class, or
   * bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final FrameLayout progressFrameLayout;

  @NonNull
  public final LinearLayout waitingLinearLayout;

  /**
   * Private, so construction happens only in bind after every lookup returned a view.
   */
  private CallerFragmentCallIncomingPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull CircularProgressIndicator progressBar,
      @NonNull FrameLayout progressFrameLayout, @NonNull LinearLayout waitingLinearLayout) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.progressBar = progressBar;
    this.progressFrameLayout = progressFrameLayout;
    this.waitingLinearLayout = waitingLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The caller gets a detached root whose XML layout
   * parameters were not resolved against a container.
   */
  @NonNull
  public static CallerFragmentCallIncomingPrivacyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentCallIncomingPrivacyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only shapes layout parameters, and attaching
    // is done by hand next, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.caller_fragment_call_incoming_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree already inflated from this layout. Lookups use ViewBindings.findChildViewById
   * below rootView, and each result is cast to its local's declared type.
   */
  @NonNull
  public static CallerFragmentCallIncomingPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves the failing id in place. For
      // example, if waitingLinearLayout is absent, three lookups succeed and the message names
      // waitingLinearLayout.
      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressFrameLayout;
      FrameLayout progressFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressFrameLayout == null) {
        break missingId;
      }

      id = R.id.waitingLinearLayout;
      LinearLayout waitingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingLinearLayout == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null.
      return new CallerFragmentCallIncomingPrivacyBinding((ConstraintLayout) rootView,
          closeImageButton, progressBar, progressFrameLayout, waitingLinearLayout);
    }
    // Reached only through a break. The numeric id becomes its full resource name so the exception
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

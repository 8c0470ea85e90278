/*
 * Turns the email dialog layout, which has fields for address, subject and body plus send, cancel
 * and close controls, into one object of typed view references. Either inflate overload ends in
 * bind, and bind can also be called on a tree that was inflated elsewhere. bind resolves all nine
 * required children once and hands them to the private constructor, so later access is a plain
 * field read. A layout without one of those ids, or whose root is not a FrameLayout, fails inside
 * bind rather than at first use.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CallerDialogCallJoinEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The public view fields are final and filled once from bind's lookups, so each stays non-null
   * for the life of the binding.
   */
  @NonNull
  public final TextInputEditText bodyTextInputEditText;

  @NonNull
  public final TextInputLayout bodyTextInputLayout;

  @NonNull
  public final LoadingButton cancelButton;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextInputEditText emailTextInputEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final LoadingButton sendButton;

  @NonNull
  public final TextInputEditText subjectTextInputEditText;

  @NonNull
  public final TextInputLayout subjectTextInputLayout;

  /**
   * Private, so bind is the only way to build an instance, and every instance has passed all nine
   * null checks.
   */
  private CallerDialogCallJoinEmailBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText bodyTextInputEditText, @NonNull TextInputLayout bodyTextInputLayout,
      @NonNull LoadingButton cancelButton, @NonNull ImageButton closeImageButton,
      @NonNull TextInputEditText emailTextInputEditText,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull LoadingButton sendButton,
      @NonNull TextInputEditText subjectTextInputEditText,
      @NonNull TextInputLayout subjectTextInputLayout) {
    this.rootView = rootView;
    this.bodyTextInputEditText = bodyTextInputEditText;
    this.bodyTextInputLayout = bodyTextInputLayout;
    this.cancelButton = cancelButton;
    this.closeImageButton = closeImageButton;
    this.emailTextInputEditText = emailTextInputEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.sendButton = sendButton;
    this.subjectTextInputEditText = subjectTextInputEditText;
    this.subjectTextInputLayout = subjectTextInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogCallJoinEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogCallJoinEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater build the root's layout params from
    // parent while still returning the inflated root; with true it would return parent, which bind
    // cannot use as the root.
    View root = inflater.inflate(R.layout.caller_dialog_call_join_email, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogCallJoinEmailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The block finishes only by returning or by a break, so reaching the code after it means id
    // holds the id of the first lookup that came back null.
    missingId: {
      id = R.id.bodyTextInputEditText;
      TextInputEditText bodyTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextInputEditText == null) {
        break missingId;
      }

      id = R.id.bodyTextInputLayout;
      TextInputLayout bodyTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextInputLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      LoadingButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.emailTextInputEditText;
      TextInputEditText emailTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.sendButton;
      LoadingButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.subjectTextInputEditText;
      TextInputEditText subjectTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextInputEditText == null) {
        break missingId;
      }

      id = R.id.subjectTextInputLayout;
      TextInputLayout subjectTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextInputLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout but
      // holds all children throws ClassCastException here.
      return new CallerDialogCallJoinEmailBinding((FrameLayout) rootView, bodyTextInputEditText,
          bodyTextInputLayout, cancelButton, closeImageButton, emailTextInputEditText,
          emailTextInputLayout, sendButton, subjectTextInputEditText, subjectTextInputLayout);
    }
    // getResourceName yields the package:type/entry form. For example, if cancelButton and
    // sendButton are both absent, the break happens at cancelButton because it is checked first,
    // and the message ends in id/cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

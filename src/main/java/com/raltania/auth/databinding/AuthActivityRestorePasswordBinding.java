/*
 * Binds the restore-password screen layout to typed references for its email input pair, a
 * LoadingButton, a Toolbar and the back button inside it. Both inflate overloads create the view
 * tree from the restore-password layout and pass it to bind. bind resolves each of the five
 * children by id in a fixed order. It returns a fully populated binding rooted at a
 * ConstraintLayout, or throws naming the first missing id.
 */
package com.raltania.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.auth.R;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AuthActivityRestorePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailTextInputEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final LoadingButton restorePasswordButton;

  /**
   * The Toolbar and toolbarBackImageButton are looked up separately, each from the root by its own
   * id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  private AuthActivityRestorePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailTextInputEditText,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull LoadingButton restorePasswordButton,
      @NonNull Toolbar toolbar, @NonNull ImageButton toolbarBackImageButton) {
    this.rootView = rootView;
    this.emailTextInputEditText = emailTextInputEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.restorePasswordButton = restorePasswordButton;
    this.toolbar = toolbar;
    this.toolbarBackImageButton = toolbarBackImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthActivityRestorePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout parameters. Attaching is done by the explicit
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.auth_activity_restore_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityRestorePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so a break leaves it pointing at the failing view. For
    // example, if the toolbar is missing, id equals R.id.toolbar and toolbarBackImageButton is
    // never searched for.
    missingId: {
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

      id = R.id.restorePasswordButton;
      LoadingButton restorePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast expects a ConstraintLayout at the top of the layout,
      // or ClassCastException is thrown.
      return new AuthActivityRestorePasswordBinding((ConstraintLayout) rootView,
          emailTextInputEditText, emailTextInputLayout, restorePasswordButton, toolbar,
          toolbarBackImageButton);
    }
    // The numeric id is turned into a resource name, so the thrown message identifies the missing
    // element rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

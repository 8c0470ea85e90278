/*
 * Binds the login screen layout to typed references for its email and password inputs, three
 * LoadingButton instances, a logo, a label and a restore-password link. inflate builds the view
 * tree from the login layout and hands it to bind. bind fetches all ten children in a fixed order
 * before constructing the binding, so a caller either gets every reference non-null or gets an
 * exception naming the first absent id. getRoot exposes the enclosing ScrollView for use as the
 * screen's content.
 */
package com.raltania.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.auth.R;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class AuthActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The editable email field; emailTextInputLayout is its surrounding container, looked up
   * separately by its own id.
   */
  @NonNull
  public final TextInputEditText emailTextInputEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  /**
   * Three LoadingButton fields share one custom type, so each is told apart only by its layout id.
   */
  @NonNull
  public final LoadingButton loginButton;

  @NonNull
  public final TextView loginLabelTextView;

  @NonNull
  public final LoadingButton loginWithGoogleButton;

  @NonNull
  public final LoadingButton loginWithMicrosoftButton;

  @NonNull
  public final ImageView logoImageView;

  /**
   * The editable password field; passwordTextInputLayout is the container around it, bound in the
   * same way as the email pair.
   */
  @NonNull
  public final TextInputEditText passwordTextInputEditText;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final TextView restorePasswordTextView;

  private AuthActivityLoginBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText emailTextInputEditText,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull LoadingButton loginButton,
      @NonNull TextView loginLabelTextView, @NonNull LoadingButton loginWithGoogleButton,
      @NonNull LoadingButton loginWithMicrosoftButton, @NonNull ImageView logoImageView,
      @NonNull TextInputEditText passwordTextInputEditText,
      @NonNull TextInputLayout passwordTextInputLayout,
      @NonNull TextView restorePasswordTextView) {
    this.rootView = rootView;
    this.emailTextInputEditText = emailTextInputEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.loginButton = loginButton;
    this.loginLabelTextView = loginLabelTextView;
    this.loginWithGoogleButton = loginWithGoogleButton;
    this.loginWithMicrosoftButton = loginWithMicrosoftButton;
    this.logoImageView = logoImageView;
    this.passwordTextInputEditText = passwordTextInputEditText;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.restorePasswordTextView = restorePasswordTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving the caller to place
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching: parent only supplies layout parameters here, and the
    // addView below does the attaching. A null parent with attachToParent true would make addView
    // throw.
    View root = inflater.inflate(R.layout.auth_activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block collects the ten views in declaration order. The first null breaks out
    // with id still set to that view's id, which skips the constructor. For example, if the email
    // pair and loginButton resolve but loginLabelTextView does not, id holds
    // R.id.loginLabelTextView and the lookups after it never run.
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

      id = R.id.loginButton;
      LoadingButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginLabelTextView;
      TextView loginLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (loginLabelTextView == null) {
        break missingId;
      }

      id = R.id.loginWithGoogleButton;
      LoadingButton loginWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.loginWithMicrosoftButton;
      LoadingButton loginWithMicrosoftButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithMicrosoftButton == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.passwordTextInputEditText;
      TextInputEditText passwordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.restorePasswordTextView;
      TextView restorePasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (restorePasswordTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the layout's root
      // to be a ScrollView, or ClassCastException is thrown.
      return new AuthActivityLoginBinding((ScrollView) rootView, emailTextInputEditText,
          emailTextInputLayout, loginButton, loginLabelTextView, loginWithGoogleButton,
          loginWithMicrosoftButton, logoImageView, passwordTextInputEditText,
          passwordTextInputLayout, restorePasswordTextView);
    }
    // The resource name of the failing id is appended to a fixed prefix, so the
    // NullPointerException tells which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

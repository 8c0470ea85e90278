/*
 * Binds the third-party login screen layout to typed references for a ContentLoadingProgressBar, a
 * Toolbar with its close button and title text, and a WebView. inflate produces the view tree and
 * passes it to bind. bind checks each of the five ids in turn and constructs the binding only if
 * all are present. Otherwise it throws with the first missing id's resource name. getRoot returns
 * the LinearLayout that holds them.
 */
package com.raltania.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.auth.R;

public final class AuthActivityThirdPartyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarCloseImageButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * The WebView is exposed directly, so callers configure and load it through this reference.
   */
  @NonNull
  public final WebView webView;

  private AuthActivityThirdPartyLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull ImageButton toolbarCloseImageButton, @NonNull TextView toolbarTitleTextView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarCloseImageButton = toolbarCloseImageButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameter generation, with attachment handled below.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.auth_activity_third_party_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityThirdPartyLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The progress bar is checked first and the WebView last. The first null lookup breaks out
    // with id still naming that view. For example, a missing toolbarTitleTextView leaves id as
    // R.id.toolbarTitleTextView, and webView is never looked up.
    missingId: {
      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCloseImageButton;
      ImageButton toolbarCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseImageButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new AuthActivityThirdPartyLoginBinding((LinearLayout) rootView, progressBar, toolbar,
          toolbarCloseImageButton, toolbarTitleTextView, webView);
    }
    // Resolving the id to its resource name makes the exception message point at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

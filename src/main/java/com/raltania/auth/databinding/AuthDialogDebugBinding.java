/*
 * Binds the debug dialog layout to typed references for four URL labels, a URL text input and a
 * version label, giving dialog code direct access to each. inflate creates the tree from the debug
 * dialog layout and passes it to bind. bind resolves the six children by id in declaration order.
 * It builds the binding only when all are found and otherwise throws, naming the first missing id.
 * getRoot returns the LinearLayout container.
 */
package com.raltania.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.auth.R;
import com.google.android.material.textfield.TextInputEditText;

public final class AuthDialogDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four URL labels share the TextView type and are distinguished only by their ids.
   */
  @NonNull
  public final TextView productionUrlTextView;

  @NonNull
  public final TextView qaUrlTextView;

  @NonNull
  public final TextView stagingUrlTextView;

  @NonNull
  public final TextView uatUrlTextView;

  /**
   * The one editable field in this dialog; its type is TextInputEditText rather than TextView.
   */
  @NonNull
  public final TextInputEditText urlEditText;

  @NonNull
  public final TextView versionTextView;

  private AuthDialogDebugBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productionUrlTextView, @NonNull TextView qaUrlTextView,
      @NonNull TextView stagingUrlTextView, @NonNull TextView uatUrlTextView,
      @NonNull TextInputEditText urlEditText, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.productionUrlTextView = productionUrlTextView;
    this.qaUrlTextView = qaUrlTextView;
    this.stagingUrlTextView = stagingUrlTextView;
    this.uatUrlTextView = uatUrlTextView;
    this.urlEditText = urlEditText;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthDialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, the usual form when the dialog supplies its own
    // container for getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthDialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout parameters; attachment happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.auth_dialog_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthDialogDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Six lookups run in sequence, and a null at any step breaks out with id still set to that
    // step. For example, if the four labels resolve but urlEditText does not, id holds
    // R.id.urlEditText and versionTextView is never searched for.
    missingId: {
      id = R.id.productionUrlTextView;
      TextView productionUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (productionUrlTextView == null) {
        break missingId;
      }

      id = R.id.qaUrlTextView;
      TextView qaUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (qaUrlTextView == null) {
        break missingId;
      }

      id = R.id.stagingUrlTextView;
      TextView stagingUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (stagingUrlTextView == null) {
        break missingId;
      }

      id = R.id.uatUrlTextView;
      TextView uatUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (uatUrlTextView == null) {
        break missingId;
      }

      id = R.id.urlEditText;
      TextInputEditText urlEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlEditText == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Every view was found. The cast requires a LinearLayout root, or ClassCastException is
      // thrown.
      return new AuthDialogDebugBinding((LinearLayout) rootView, productionUrlTextView,
          qaUrlTextView, stagingUrlTextView, uatUrlTextView, urlEditText, versionTextView);
    }
    // The resource name of the failing id is appended to the message so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

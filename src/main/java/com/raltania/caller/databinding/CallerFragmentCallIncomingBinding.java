/*
 * Binds the incoming call screen: a ConstraintLayout root with ten required children, including a
 * Material CircularProgressIndicator. Callers either inflate the layout through this class or hand
 * an existing tree to bind. bind looks up every child by id in a fixed order, and it builds the
 * binding only when all ten lookups succeed. The first lookup that finds nothing ends bind with a
 * NullPointerException carrying that id's resource name.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CallerFragmentCallIncomingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts its argument to ConstraintLayout, so any
   * other root type fails with a ClassCastException before the object is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answerTextView;

  /**
   * Typed as the Material progress indicator. The view with this id in the layout must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final TextView clientTextView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final TextView languagesTextView;

  @NonNull
  public final TextView masterCompanyTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView serviceTypeTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reached only from bind, once every child was found. It copies each reference into
   * its final field.
   */
  private CallerFragmentCallIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answerTextView,
      @NonNull CircularProgressIndicator circularProgressIndicator,
      @NonNull TextView clientTextView, @NonNull ImageButton closeImageButton,
      @NonNull TextView companyTextView, @NonNull TextView languagesTextView,
      @NonNull TextView masterCompanyTextView, @NonNull ImageView photoImageView,
      @NonNull TextView serviceTypeTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.answerTextView = answerTextView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.clientTextView = clientTextView;
    this.closeImageButton = closeImageButton;
    this.companyTextView = companyTextView;
    this.languagesTextView = languagesTextView;
    this.masterCompanyTextView = masterCompanyTextView;
    this.photoImageView = photoImageView;
    this.serviceTypeTextView = serviceTypeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with a null parent and false. The caller gets a detached
   * root, and its XML layout parameters are not applied against any container.
   */
  @NonNull
  public static CallerFragmentCallIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentCallIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. The parent is only used to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.caller_fragment_call_incoming, parent, false);
    // Attaching is done here by hand. Passing true with a null parent fails, because addView is
    // called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, not only one built by inflate. Lookups go
   * through ViewBindings.findChildViewById under rootView, and each result is cast to the type of
   * its local, so a wrongly typed view throws ClassCastException rather than the missing-id error.
   */
  @NonNull
  public static CallerFragmentCallIncomingBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id and throws below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the failing id. For
      // example, if masterCompanyTextView is missing, the six lookups before it succeed, id equals
      // R.id.masterCompanyTextView, and the message names it.
      id = R.id.answerTextView;
      TextView answerTextView = ViewBindings.findChildViewById(rootView, id);
      if (answerTextView == null) {
        break missingId;
      }

      id = R.id.circularProgressIndicator;
      CircularProgressIndicator circularProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.clientTextView;
      TextView clientTextView = ViewBindings.findChildViewById(rootView, id);
      if (clientTextView == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      TextView companyTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTextView == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      id = R.id.masterCompanyTextView;
      TextView masterCompanyTextView = ViewBindings.findChildViewById(rootView, id);
      if (masterCompanyTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextView;
      TextView serviceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the layout root to
      // be a ConstraintLayout.
      return new CallerFragmentCallIncomingBinding((ConstraintLayout) rootView, answerTextView,
          circularProgressIndicator, clientTextView, closeImageButton, companyTextView,
          languagesTextView, masterCompanyTextView, photoImageView, serviceTypeTextView, toolbar);
    }
    // Reached only via a break. getResourceName converts the stored numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

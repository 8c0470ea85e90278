/*
 * Binds the profile_activity layout to typed view references. inflate builds the tree from
 * R.layout.profile_activity and passes its root to bind, which looks up each required child by ID
 * and hands them all to the private constructor. The result holds one public final reference per
 * child plus the root, so callers reach views through fields instead of repeated findViewById
 * calls. No state is shared between instances, and each call to inflate or bind walks the tree
 * again. A binding is returned only when every listed view is present and the root is a
 * CoordinatorLayout; otherwise bind throws.
 */
package com.raltania.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.views.custom.ImageBadgeButton;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.raltania.profile.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Immutable after construction: every field is final and assigned once in the constructor, and the
 * only way to get an instance is through bind, directly or via inflate.
 */
public final class ProfileActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose CoordinatorLayout return type narrows the
   * View declared by ViewBinding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchMaterial appOrWebSwitch;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final TextView callForwardingRestrictedTextView;

  @NonNull
  public final LoadingButton clearLogsButton;

  /**
   * Both dividers are held as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View divider2View;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextInputEditText emailTextInputEditText;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextInputEditText firstNameTextInputEditText;

  @NonNull
  public final TextInputLayout firstNameTextInputLayout;

  @NonNull
  public final FrameLayout languageFrameLayout;

  @NonNull
  public final TextInputEditText languageTextInputEditText;

  @NonNull
  public final TextInputEditText lastNameTextInputEditText;

  @NonNull
  public final TextInputLayout lastNameTextInputLayout;

  @NonNull
  public final SwitchMaterial phoneSwitch;

  @NonNull
  public final ImageBadgeButton photoImageButton;

  @NonNull
  public final LoadingButton saveButton;

  @NonNull
  public final LoadingButton sendLogsButton;

  @NonNull
  public final FrameLayout serviceTypeFrameLayout;

  @NonNull
  public final TextInputEditText serviceTypeTextInputEditText;

  @NonNull
  public final LoadingButton signOutButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView urlLabelTextView;

  /**
   * Private so that instances only come from bind, which has already checked each argument against
   * null; the constructor performs no checks of its own.
   */
  private ProfileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchMaterial appOrWebSwitch, @NonNull ImageButton backImageButton,
      @NonNull TextView callForwardingRestrictedTextView, @NonNull LoadingButton clearLogsButton,
      @NonNull View divider2View, @NonNull View dividerView,
      @NonNull TextInputEditText emailTextInputEditText,
      @NonNull TextInputLayout emailTextInputLayout,
      @NonNull TextInputEditText firstNameTextInputEditText,
      @NonNull TextInputLayout firstNameTextInputLayout,
      @NonNull FrameLayout languageFrameLayout,
      @NonNull TextInputEditText languageTextInputEditText,
      @NonNull TextInputEditText lastNameTextInputEditText,
      @NonNull TextInputLayout lastNameTextInputLayout, @NonNull SwitchMaterial phoneSwitch,
      @NonNull ImageBadgeButton photoImageButton, @NonNull LoadingButton saveButton,
      @NonNull LoadingButton sendLogsButton, @NonNull FrameLayout serviceTypeFrameLayout,
      @NonNull TextInputEditText serviceTypeTextInputEditText,
      @NonNull LoadingButton signOutButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView urlLabelTextView) {
    // Each parameter is stored unchanged in the field of the same name; the argument order must
    // match the positional call in bind.
    this.rootView = rootView;
    this.appOrWebSwitch = appOrWebSwitch;
    this.backImageButton = backImageButton;
    this.callForwardingRestrictedTextView = callForwardingRestrictedTextView;
    this.clearLogsButton = clearLogsButton;
    this.divider2View = divider2View;
    this.dividerView = dividerView;
    this.emailTextInputEditText = emailTextInputEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.firstNameTextInputEditText = firstNameTextInputEditText;
    this.firstNameTextInputLayout = firstNameTextInputLayout;
    this.languageFrameLayout = languageFrameLayout;
    this.languageTextInputEditText = languageTextInputEditText;
    this.lastNameTextInputEditText = lastNameTextInputEditText;
    this.lastNameTextInputLayout = lastNameTextInputLayout;
    this.phoneSwitch = phoneSwitch;
    this.photoImageButton = photoImageButton;
    this.saveButton = saveButton;
    this.sendLogsButton = sendLogsButton;
    this.serviceTypeFrameLayout = serviceTypeFrameLayout;
    this.serviceTypeTextInputEditText = serviceTypeTextInputEditText;
    this.signOutButton = signOutButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.urlLabelTextView = urlLabelTextView;
  }

  /**
   * Returns the exact view that bind received as rootView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater applies none of the root's layout_ attributes and attaches it
   * nowhere, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater would return parent
    // rather than the layout's own root, and bind needs that root. Passing parent still lets the
    // inflater build layout params from it, so the root keeps its layout_ attributes.
    View root = inflater.inflate(R.layout.profile_activity, parent, false);
    // Attachment is done by hand instead, which requires a non-null parent whenever attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A required child missing from the inflated tree surfaces here as the exception thrown by
    // bind.
    return bind(root);
  }

  /**
   * Works on any view tree already built, not only one produced by inflate; rootView must be the
   * CoordinatorLayout at the top of the layout, since it is cast once all child lookups succeed.
   */
  @NonNull
  public static ProfileActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block gives a single exit: each break missingId leaves id holding the ID that
    // failed and jumps past the return to the exception code. The label and the String variable
    // below share a name without clashing, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      // Lookups run in field order, which is alphabetical, so when several views are missing only
      // the first in that order is reported.
      id = R.id.appOrWebSwitch;
      // findChildViewById searches the views below rootView and yields null rather than throwing
      // when none has the ID.
      SwitchMaterial appOrWebSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appOrWebSwitch == null) {
        break missingId;
      }

      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.callForwardingRestrictedTextView;
      TextView callForwardingRestrictedTextView = ViewBindings.findChildViewById(rootView, id);
      if (callForwardingRestrictedTextView == null) {
        break missingId;
      }

      id = R.id.clearLogsButton;
      LoadingButton clearLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (clearLogsButton == null) {
        break missingId;
      }

      id = R.id.divider2View;
      View divider2View = ViewBindings.findChildViewById(rootView, id);
      if (divider2View == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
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

      id = R.id.firstNameTextInputEditText;
      TextInputEditText firstNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.firstNameTextInputLayout;
      TextInputLayout firstNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.languageFrameLayout;
      FrameLayout languageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageFrameLayout == null) {
        break missingId;
      }

      id = R.id.languageTextInputEditText;
      TextInputEditText languageTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (languageTextInputEditText == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputEditText;
      TextInputEditText lastNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputLayout;
      TextInputLayout lastNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneSwitch;
      SwitchMaterial phoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (phoneSwitch == null) {
        break missingId;
      }

      id = R.id.photoImageButton;
      ImageBadgeButton photoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (photoImageButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      LoadingButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sendLogsButton;
      LoadingButton sendLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsButton == null) {
        break missingId;
      }

      id = R.id.serviceTypeFrameLayout;
      FrameLayout serviceTypeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeFrameLayout == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextInputEditText;
      TextInputEditText serviceTypeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      LoadingButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Example: if only toolbar and urlLabelTextView are absent, every earlier check passes, the
      // break here fires with id equal to R.id.toolbar, and the check for urlLabelTextView never
      // runs.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.urlLabelTextView;
      TextView urlLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (urlLabelTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast is checked at runtime only, so
      // a root of another type throws ClassCastException here, after all the children were found.
      return new ProfileActivityBinding((CoordinatorLayout) rootView, appOrWebSwitch,
          backImageButton, callForwardingRestrictedTextView, clearLogsButton, divider2View,
          dividerView, emailTextInputEditText, emailTextInputLayout, firstNameTextInputEditText,
          firstNameTextInputLayout, languageFrameLayout, languageTextInputEditText,
          lastNameTextInputEditText, lastNameTextInputLayout, phoneSwitch, photoImageButton,
          saveButton, sendLogsButton, serviceTypeFrameLayout, serviceTypeTextInputEditText,
          signOutButton, swipeRefreshLayout, toolbar, urlLabelTextView);
    }
    // The name has the form package:type/entry, such as com.raltania.profile:id/toolbar. If the
    // ID has no resource name, getResourceName throws instead of reaching the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message carries the resource name of the
    // first missing view, for instance ending in id/swipeRefreshLayout when that is the first one
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

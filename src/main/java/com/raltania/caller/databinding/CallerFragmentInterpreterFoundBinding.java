/*
 * Exposes the interpreter-found layout's root and its eight required child views as typed, final
 * fields. The two inflate methods create the view tree from the layout resource and delegate to
 * bind. bind resolves each child by ID in declaration order and stops at the first one absent.
 * Callers either get an instance with every field non-null or a NullPointerException naming the
 * missing ID. Nothing is cached or shared between instances; each call to inflate or bind yields a
 * new object around its own views.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

/**
 * Fields are final and set only in the private constructor, so a binding always points at the
 * views found when it was created.
 */
public final class CallerFragmentInterpreterFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final TextView interpreterTextView;

  @NonNull
  public final TextView languagesTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView serviceTypeTextView;

  @NonNull
  public final Toolbar toolbar;

  private CallerFragmentInterpreterFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull TextView companyTextView,
      @NonNull TextView interpreterTextView, @NonNull TextView languagesTextView,
      @NonNull ImageView photoImageView, @NonNull RatingBar ratingBar,
      @NonNull TextView serviceTypeTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.companyTextView = companyTextView;
    this.interpreterTextView = interpreterTextView;
    this.languagesTextView = languagesTextView;
    this.photoImageView = photoImageView;
    this.ratingBar = ratingBar;
    this.serviceTypeTextView = serviceTypeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerFragmentInterpreterFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentInterpreterFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root manually after a non-attaching inflate keeps the return value the root
    // itself rather than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.caller_fragment_interpreter_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerFragmentInterpreterFoundBinding bind(@NonNull View rootView) {
    // The last ID assigned before a break tells the error path which view was missing.
    int id;
    missingId: {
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

      id = R.id.interpreterTextView;
      TextView interpreterTextView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterTextView == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      // The lookup result is assigned straight to the declared widget type. If the view with this
      // ID is of a different class, the assignment throws ClassCastException rather than taking
      // the missing-view path.
      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      // The cast requires the inflated root to be a ConstraintLayout; getRoot returns that same
      // object.
      return new CallerFragmentInterpreterFoundBinding((ConstraintLayout) rootView, closeImageButton,
          companyTextView, interpreterTextView, languagesTextView, photoImageView, ratingBar,
          serviceTypeTextView, toolbar);
    }
    // Example: if the first four lookups succeed and photoImageView is absent, id equals
    // R.id.photoImageView. The message then carries that ID's resource name, and ratingBar,
    // serviceTypeTextView and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

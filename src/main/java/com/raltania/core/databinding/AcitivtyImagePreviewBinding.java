/*
 * Turns the acitivty_image_preview layout into an object with one typed field for each view the
 * screen uses. Both inflate methods end in bind, which looks up each child by id and only then
 * calls the private constructor, so every instance holds all three views. A root that lacks one of
 * the ids, or is not a LinearLayout, makes bind throw instead of returning.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.R;

/**
 * Holds the views of the acitivty_image_preview layout: the toolbar's back button and title, and
 * the image.
 */
public final class AcitivtyImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  private AcitivtyImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageButton toolbarBackImageButton, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.toolbarBackImageButton = toolbarBackImageButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivtyImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivtyImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout parameters from that
    // parent without attaching it yet; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.acitivty_image_preview, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so passing true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivtyImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new AcitivtyImagePreviewBinding((LinearLayout) rootView, imageView,
          toolbarBackImageButton, toolbarTitleTextView);
    }
    // Here id still holds the id whose lookup returned null, so the message names that view by its
    // full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view_search layout so callers reach its root FrameLayout and seven child views as
 * typed fields instead of looking each one up. Callers either inflate the layout, optionally
 * adding it to a parent, or pass an already-inflated view to bind. Both paths end in bind, which
 * resolves the ids and builds an instance only when all of them are found. If a view is absent,
 * bind throws NullPointerException naming the first missing id in lookup order, so a built
 * instance never holds a null field.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.R;

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton closeImageButton;

  /**
   * Not a separate child. Bind fills it by casting the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout parentFrameLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageButton searchImageButton;

  @NonNull
  public final LinearLayout searchLinearLayout;

  @NonNull
  public final LinearLayout titleLinearLayout;

  @NonNull
  public final TextView titleTextView;

  private ViewSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backImageButton,
      @NonNull ImageButton closeImageButton, @NonNull FrameLayout parentFrameLayout,
      @NonNull EditText searchEditText, @NonNull ImageButton searchImageButton,
      @NonNull LinearLayout searchLinearLayout, @NonNull LinearLayout titleLinearLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.closeImageButton = closeImageButton;
    this.parentFrameLayout = parentFrameLayout;
    this.searchEditText = searchEditText;
    this.searchImageButton = searchImageButton;
    this.searchLinearLayout = searchLinearLayout;
    this.titleLinearLayout = titleLinearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so root is the inflated
    // FrameLayout itself. When LayoutInflater attaches, it returns the parent instead. A non-null
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and reaching
    // the throw below. At that point id still holds the failing resource; for example, if
    // closeImageButton is absent, id equals R.id.closeImageButton.
    missingId: {
      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      // No lookup happens here; rootView is simply cast. So bind needs a FrameLayout root, and any
      // other root type throws ClassCastException at this step, after the first two lookups have
      // succeeded.
      FrameLayout parentFrameLayout = (FrameLayout) rootView;

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchImageButton;
      ImageButton searchImageButton = ViewBindings.findChildViewById(rootView, id);
      if (searchImageButton == null) {
        break missingId;
      }

      id = R.id.searchLinearLayout;
      LinearLayout searchLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleLinearLayout;
      LinearLayout titleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLinearLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ViewSearchBinding((FrameLayout) rootView, backImageButton, closeImageButton,
          parentFrameLayout, searchEditText, searchImageButton, searchLinearLayout,
          titleLinearLayout, titleTextView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_toolbar_search layout, whose root is a LinearLayout, to typed fields for its back
 * button, close button and search EditText. Both inflate overloads end in bind. Bind looks the
 * three views up in that order and throws NullPointerException naming the first one that is
 * absent, so a constructed instance holds no null fields.
 */
package com.raltania.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.R;

public final class ViewToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final EditText searchEditText;

  private ViewToolbarSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull ImageButton closeImageButton,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.closeImageButton = closeImageButton;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root rather than the parent.
    // It is then added to the parent by hand when attachToParent is set.
    View root = inflater.inflate(R.layout.view_toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // When a break jumps past the return to the throw, id holds the resource of the lookup that
    // failed.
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

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new ViewToolbarSearchBinding((LinearLayout) rootView, backImageButton,
          closeImageButton, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

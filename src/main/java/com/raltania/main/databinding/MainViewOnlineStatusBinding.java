/*
 * Gives typed access to the four children of the online-status indicator layout, a progress bar,
 * two image buttons and a plain view, under a FrameLayout root. inflate builds the layout,
 * attaches it to the parent only on request and passes the root to bind. bind looks up each child
 * by id in a fixed order and fails on the first that is absent. Every field is set once in the
 * private constructor, so a binding either holds all four views or is never created.
 */
package com.raltania.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.main.R;

/**
 * Binding for R.layout.main_view_online_status, rooted at a FrameLayout.
 */
public final class MainViewOnlineStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageButton offlineStatusImageButton;

  @NonNull
  public final ImageButton onlineStatusImageButton;

  /**
   * Typed as a plain View, so a view of any type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View pulseView;

  private MainViewOnlineStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageButton offlineStatusImageButton,
      @NonNull ImageButton onlineStatusImageButton, @NonNull View pulseView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.offlineStatusImageButton = offlineStatusImageButton;
    this.onlineStatusImageButton = onlineStatusImageButton;
    this.pulseView = pulseView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainViewOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainViewOnlineStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_view_online_status, parent, false);
    // The one-argument inflate passes a null parent with false, so it never reaches this branch;
    // callers passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainViewOnlineStatusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child. For example, with loadingProgressBar present but
    // offlineStatusImageButton absent, id holds R.id.offlineStatusImageButton when the block is
    // left, and that is the name reported.
    missingId: {
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.offlineStatusImageButton;
      ImageButton offlineStatusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusImageButton == null) {
        break missingId;
      }

      id = R.id.onlineStatusImageButton;
      ImageButton onlineStatusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusImageButton == null) {
        break missingId;
      }

      id = R.id.pulseView;
      View pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the FrameLayout cast fails for any other root
      // type.
      return new MainViewOnlineStatusBinding((FrameLayout) rootView, loadingProgressBar,
          offlineStatusImageButton, onlineStatusImageButton, pulseView);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the call chat dialog layout, whose root is a FrameLayout.
 * Both inflate methods end in bind, which resolves seven children by ID in field order and throws
 * a NullPointerException naming the first one that is missing. Several children are custom views
 * from the core module, and bind assigns each lookup to its field type, so a view with the right
 * ID but another class fails with ClassCastException rather than a missing-view error.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.raltania.core.presentation.views.custom.PlaceholderView;

/**
 * Immutable after construction: all seven child fields and the root are final and non-null,
 * because bind only builds an instance once every lookup has succeeded.
 */
public final class CallerDialogCallChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView connectingTextView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingButton sendLoadingButton;

  private CallerDialogCallChatBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull TextView connectingTextView,
      @NonNull EmptyView emptyView, @NonNull EditText messageEditText,
      @NonNull PlaceholderView placeholderView, @NonNull RecyclerView recyclerView,
      @NonNull LoadingButton sendLoadingButton) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.connectingTextView = connectingTextView;
    this.emptyView = emptyView;
    this.messageEditText = messageEditText;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.sendLoadingButton = sendLoadingButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogCallChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogCallChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the dialog layout's root, not parent;
    // attaching, if asked for, happens next through addView.
    View root = inflater.inflate(R.layout.caller_dialog_call_chat, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, even though it is marked
      // Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogCallChatBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the error path below with id still set to the view that
    // failed; reaching the return means all seven were found.
    missingId: {
      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.connectingTextView;
      TextView connectingTextView = ViewBindings.findChildViewById(rootView, id);
      if (connectingTextView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // findChildViewById is generic, so this assignment casts the result to EmptyView; a plain
      // view under this ID throws ClassCastException here.
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendLoadingButton;
      LoadingButton sendLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLoadingButton == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a FrameLayout is reported only once all
      // seven children have been found.
      return new CallerDialogCallChatBinding((FrameLayout) rootView, closeImageButton,
          connectingTextView, emptyView, messageEditText, placeholderView, recyclerView,
          sendLoadingButton);
    }
    // The missing ID is turned into its package:type/entry name, such as one ending in
    // id/sendLoadingButton, so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

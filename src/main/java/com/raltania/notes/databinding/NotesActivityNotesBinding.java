/*
 * Gives typed access to the notes_activity_notes layout: the list, empty and placeholder views,
 * the note input, the post button and the toolbar controls. Callers either inflate the layout
 * through one of the inflate overloads or pass an existing root to bind. bind resolves each
 * required child in a fixed order and stops at the first one that is missing. A successful call
 * returns an instance whose final fields point at the views in that hierarchy. The root has to be
 * a LinearLayout because bind casts it to that type.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.views.custom.EmptyView;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.raltania.notes.R;

public final class NotesActivityNotesBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the public fields are its descendants and are only valid while that
   * hierarchy is in use.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageButton infoImageButton;

  @NonNull
  public final EditText noteEditText;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final LoadingButton postLoadingButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Only bind calls this, so each argument has already been checked against null.
   */
  private NotesActivityNotesBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyView,
      @NonNull ImageButton infoImageButton, @NonNull EditText noteEditText,
      @NonNull PlaceholderView placeholderView, @NonNull LoadingButton postLoadingButton,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ImageButton toolbarBackImageButton, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.infoImageButton = infoImageButton;
    this.noteEditText = noteEditText;
    this.placeholderView = placeholderView;
    this.postLoadingButton = postLoadingButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBackImageButton = toolbarBackImageButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent, so no container-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesActivityNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. Attach is kept false
    // so the call returns the layout root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.notes_activity_notes, parent, false);
    // If attachToParent is true while parent is null, addView throws; callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesActivityNotesBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // The labelled block lets any failed lookup skip straight to the error path with id already
    // set. Example: if emptyView and infoImageButton resolve but noteEditText does not, id is
    // R.id.noteEditText, the message names it, and none of the later lookups run.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.infoImageButton;
      ImageButton infoImageButton = ViewBindings.findChildViewById(rootView, id);
      if (infoImageButton == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.postLoadingButton;
      // Looked up as a LoadingButton from the core views package, so the layout must declare that
      // exact class under this ID for the typed field to match.
      LoadingButton postLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (postLoadingButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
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

      // Built only after all nine children are found; a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-view error.
      return new NotesActivityNotesBinding((LinearLayout) rootView, emptyView, infoImageButton,
          noteEditText, placeholderView, postLoadingButton, recyclerView, swipeRefreshLayout,
          toolbarBackImageButton, toolbarTitleTextView);
    }
    // Converts the integer ID to its resource name so the exception reads as a view name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

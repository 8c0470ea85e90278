/*
 * Holds the views of the notes_item_note layout: name, note text, photo and time. The same bind
 * path serves this class when it is used alone and when NotesItemAppointmentNoteBinding passes it
 * an included note root. bind checks the four children in order, throws a NullPointerException
 * naming the first absent ID, and otherwise wraps them. The root must be a ConstraintLayout
 * because bind casts it.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.notes.R;

public final class NotesItemNoteBinding implements ViewBinding {
  /**
   * Root returned by getRoot; when this binding is nested, it is the included note view inside the
   * appointment card.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final TextView timeTextView;

  private NotesItemNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fullNameTextView, @NonNull TextView noteTextView,
      @NonNull ImageView photoImageView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.fullNameTextView = fullNameTextView;
    this.noteTextView = noteTextView;
    this.photoImageView = photoImageView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the layout root comes back for bind; parent is used only to build
    // layout params.
    View root = inflater.inflate(R.layout.notes_item_note, parent, false);
    // Callers asking for attachment must pass a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesItemNoteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Each failed lookup leaves id at the view being sought. Example: a missing photoImageView
    // exits with id equal to R.id.photoImageView, skipping the timeTextView lookup.
    missingId: {
      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.noteTextView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, which
      // matters for callers binding an included view.
      return new NotesItemNoteBinding((ConstraintLayout) rootView, fullNameTextView, noteTextView,
          photoImageView, timeTextView);
    }
    // Reports the missing ID by resource name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the notes_placeholder_item_note layout, whose four children are plain Views used as
 * placeholders for a note row. It is used alone or through
 * NotesPlaceholderItemAppointmentNoteBinding, which passes in an included root. bind checks the
 * children in a fixed order and throws a NullPointerException naming the first absent ID. The root
 * must be a ConstraintLayout because bind casts it to that type.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.notes.R;

public final class NotesPlaceholderItemNoteBinding implements ViewBinding {
  /**
   * Root returned by getRoot; when this binding is nested, it is the included view inside the
   * placeholder card.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All four fields are typed as View, so callers get only View methods on them without casting.
   */
  @NonNull
  public final View fullPlaceholder;

  @NonNull
  public final View notePlaceholder;

  @NonNull
  public final View photoPlaceholder;

  @NonNull
  public final View timePlaceholder;

  private NotesPlaceholderItemNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fullPlaceholder, @NonNull View notePlaceholder, @NonNull View photoPlaceholder,
      @NonNull View timePlaceholder) {
    this.rootView = rootView;
    this.fullPlaceholder = fullPlaceholder;
    this.notePlaceholder = notePlaceholder;
    this.photoPlaceholder = photoPlaceholder;
    this.timePlaceholder = timePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesPlaceholderItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesPlaceholderItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than parent; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.notes_placeholder_item_note, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesPlaceholderItemNoteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. Example: a
    // missing notePlaceholder exits with that ID, and photoPlaceholder and timePlaceholder are
    // never checked.
    missingId: {
      id = R.id.fullPlaceholder;
      View fullPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fullPlaceholder == null) {
        break missingId;
      }

      id = R.id.notePlaceholder;
      View notePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (notePlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      View photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.timePlaceholder;
      View timePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (timePlaceholder == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new NotesPlaceholderItemNoteBinding((ConstraintLayout) rootView, fullPlaceholder,
          notePlaceholder, photoPlaceholder, timePlaceholder);
    }
    // Gives the missing ID by resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

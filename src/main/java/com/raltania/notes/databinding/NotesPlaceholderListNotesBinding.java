/*
 * Wraps the notes_placeholder_list_notes layout by keeping only its LinearLayout root, with no
 * child views resolved. inflate produces the root and hands it to bind, which checks for null and
 * casts.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltania.notes.R;

public final class NotesPlaceholderListNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NotesPlaceholderListNotesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesPlaceholderListNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesPlaceholderListNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so bind receives the layout root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.notes_placeholder_list_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesPlaceholderListNotesBinding bind(@NonNull View rootView) {
    // The only validation here, since no child IDs are looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than LinearLayout throws ClassCastException.
    return new NotesPlaceholderListNotesBinding((LinearLayout) rootView);
  }
}

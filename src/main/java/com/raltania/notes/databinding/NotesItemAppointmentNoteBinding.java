/*
 * Binds the notes_item_appointment_note layout, which holds appointment details and a nested note
 * layout. For the nested layout it keeps a NotesItemNoteBinding rather than a single view. bind
 * resolves the outer children in order and hands the included note root to
 * NotesItemNoteBinding.bind. That nested call can fail with its own missing-view error before this
 * class's checks finish. The root must be a CardView because bind casts it to that type.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.notes.R;

public final class NotesItemAppointmentNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View appointmentStatusView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView interpreterTextView;

  /**
   * Binding for the included note layout; its own fields give access to the nested views.
   */
  @NonNull
  public final NotesItemNoteBinding noteView;

  @NonNull
  public final TextView titleTextView;

  private NotesItemAppointmentNoteBinding(@NonNull CardView rootView,
      @NonNull View appointmentStatusView, @NonNull TextView dateTextView,
      @NonNull TextView interpreterTextView, @NonNull NotesItemNoteBinding noteView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appointmentStatusView = appointmentStatusView;
    this.dateTextView = dateTextView;
    this.interpreterTextView = interpreterTextView;
    this.noteView = noteView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesItemAppointmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesItemAppointmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the card root, which bind requires; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.notes_item_appointment_note, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesItemAppointmentNoteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id tracks the latest lookup so the error after the block names whichever child was missing
    // first.
    missingId: {
      id = R.id.appointmentStatusView;
      View appointmentStatusView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStatusView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.interpreterTextView;
      TextView interpreterTextView = ViewBindings.findChildViewById(rootView, id);
      if (interpreterTextView == null) {
        break missingId;
      }

      id = R.id.noteView;
      // The included layout's root is found as a plain View under noteView's ID; if it is absent,
      // the error names R.id.noteView from this class.
      View noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }
      // The nested bind runs before titleTextView is checked. If the included layout lacks, say,
      // timeTextView, the nested bind's exception names that ID and this method's own error path
      // is never reached.
      NotesItemNoteBinding binding_noteView = NotesItemNoteBinding.bind(noteView);

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every outer lookup and the nested bind succeed; a root that is not a
      // CardView throws ClassCastException.
      return new NotesItemAppointmentNoteBinding((CardView) rootView, appointmentStatusView,
          dateTextView, interpreterTextView, binding_noteView, titleTextView);
    }
    // Turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

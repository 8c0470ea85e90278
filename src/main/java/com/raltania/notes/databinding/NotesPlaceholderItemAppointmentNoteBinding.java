/*
 * Wraps the notes_placeholder_item_appointment_note layout, which mirrors the appointment note
 * card with plain placeholder views. For the included note area it keeps a nested
 * NotesPlaceholderItemNoteBinding. bind looks up the outer placeholders in order and delegates the
 * nested root to NotesPlaceholderItemNoteBinding.bind. That nested bind can throw its own
 * missing-view error first. Every placeholder is typed as plain View, so callers get only View
 * methods on them. The root must be a CardView because bind casts it to that type.
 */
package com.raltania.notes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.notes.R;

public final class NotesPlaceholderItemAppointmentNoteBinding implements ViewBinding {
  /**
   * Card root returned by getRoot; the placeholder fields are all descendants of it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View appointmentStatusPlaceholder;

  @NonNull
  public final View datePlaceholder;

  @NonNull
  public final View interpreterPlaceholder;

  /**
   * Nested binding, not a View; callers reach the inner placeholders through its fields.
   */
  @NonNull
  public final NotesPlaceholderItemNoteBinding notePlaceholder;

  @NonNull
  public final View titlePlaceholder;

  private NotesPlaceholderItemAppointmentNoteBinding(@NonNull CardView rootView,
      @NonNull View appointmentStatusPlaceholder, @NonNull View datePlaceholder,
      @NonNull View interpreterPlaceholder, @NonNull NotesPlaceholderItemNoteBinding notePlaceholder,
      @NonNull View titlePlaceholder) {
    this.rootView = rootView;
    this.appointmentStatusPlaceholder = appointmentStatusPlaceholder;
    this.datePlaceholder = datePlaceholder;
    this.interpreterPlaceholder = interpreterPlaceholder;
    this.notePlaceholder = notePlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesPlaceholderItemAppointmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesPlaceholderItemAppointmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the card root is returned for bind, while parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.notes_placeholder_item_appointment_note, parent, false);
    // attachToParent true requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesPlaceholderItemAppointmentNoteBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // On a break, id holds the ID of the first placeholder not found, so the message points at it.
    missingId: {
      id = R.id.appointmentStatusPlaceholder;
      View appointmentStatusPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStatusPlaceholder == null) {
        break missingId;
      }

      id = R.id.datePlaceholder;
      View datePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (datePlaceholder == null) {
        break missingId;
      }

      id = R.id.interpreterPlaceholder;
      View interpreterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (interpreterPlaceholder == null) {
        break missingId;
      }

      id = R.id.notePlaceholder;
      // The nested layout's root is found as a plain View; if it is absent, the message names
      // R.id.notePlaceholder from this class.
      View notePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (notePlaceholder == null) {
        break missingId;
      }
      // Binding the nested layout here means a missing inner view, such as photoPlaceholder, fails
      // inside that call with its own message, before titlePlaceholder is checked.
      NotesPlaceholderItemNoteBinding binding_notePlaceholder = NotesPlaceholderItemNoteBinding.bind(notePlaceholder);

      id = R.id.titlePlaceholder;
      View titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // Runs only after all outer lookups and the nested bind succeed; a non-CardView root throws
      // ClassCastException.
      return new NotesPlaceholderItemAppointmentNoteBinding((CardView) rootView,
          appointmentStatusPlaceholder, datePlaceholder, interpreterPlaceholder,
          binding_notePlaceholder, titlePlaceholder);
    }
    // Resolves the integer ID to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

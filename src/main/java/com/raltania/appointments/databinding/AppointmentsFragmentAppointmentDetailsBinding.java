/*
 * Inflates or wraps the appointment-details layout and puts each required child view into a typed,
 * final field, so callers can reach the views without doing their own lookups. Both inflate
 * overloads lead into bind. bind looks up every id in a fixed order and then either builds the
 * object through the private constructor or throws at the first id that yields no view. The
 * resulting object only holds references: it sets no text, adapter or visibility, and its fields
 * never change after construction.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.appointments.presentation.views.DetailRowView;
import com.raltania.appointments.presentation.views.PrivacyView;

/**
 * Instances exist only through bind, because the constructor is private. An instance stays tied to
 * the one view tree it was bound to, so working with a new tree means calling inflate or bind
 * again.
 */
public final class AppointmentsFragmentAppointmentDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so that getRoot can return the narrower type; the
   * cast that produces it happens in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is set once in the constructor and is never null for an
   * instance returned by bind, because bind rejects a missing view before constructing.
   */
  @NonNull
  public final DetailRowView communicationTypeView;

  @NonNull
  public final DetailRowView consumerCanContactView;

  @NonNull
  public final DetailRowView consumerContactNumberView;

  @NonNull
  public final DetailRowView consumerDateOfBirthView;

  /**
   * Divider fields are typed as plain View, so bind accepts a view of any class under that id, and
   * callers get only View methods, such as visibility, without a cast.
   */
  @NonNull
  public final View consumerDivider;

  @NonNull
  public final DetailRowView consumerEmployerView;

  @NonNull
  public final DetailRowView consumerFileIdView;

  @NonNull
  public final DetailRowView consumerFirstNameView;

  @NonNull
  public final DetailRowView consumerGenderView;

  @NonNull
  public final DetailRowView consumerHomeNumberView;

  @NonNull
  public final DetailRowView consumerIncidentDateView;

  @NonNull
  public final DetailRowView consumerLastNameView;

  @NonNull
  public final DetailRowView consumerLegalGuardianView;

  @NonNull
  public final DetailRowView consumerLocationView;

  @NonNull
  public final DetailRowView consumerMobileNumberView;

  @NonNull
  public final DetailRowView consumerMrnView;

  @NonNull
  public final DetailRowView consumerPmiView;

  @NonNull
  public final DetailRowView consumerTypeView;

  @NonNull
  public final View customFieldsDivider;

  /**
   * Nothing in this class sets an adapter or layout manager on this list; whoever uses the binding
   * supplies them.
   */
  @NonNull
  public final RecyclerView customFieldsRecyclerView;

  /**
   * The privacy view and the text view below are separate fields with no link between them here;
   * any pairing of the two is up to the caller.
   */
  @NonNull
  public final PrivacyView descriptionPrivacyView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final DetailRowView genderPreferenceView;

  @NonNull
  public final DetailRowView otherInterpreterView;

  @NonNull
  public final DetailRowView priorityView;

  @NonNull
  public final DetailRowView recordIdView;

  @NonNull
  public final View requestorDivider;

  @NonNull
  public final DetailRowView requestorNumberView;

  @NonNull
  public final DetailRowView roomView;

  @NonNull
  public final PrivacyView subjectPrivacyView;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final View typeDivider;

  private AppointmentsFragmentAppointmentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DetailRowView communicationTypeView,
      @NonNull DetailRowView consumerCanContactView,
      @NonNull DetailRowView consumerContactNumberView,
      @NonNull DetailRowView consumerDateOfBirthView, @NonNull View consumerDivider,
      @NonNull DetailRowView consumerEmployerView, @NonNull DetailRowView consumerFileIdView,
      @NonNull DetailRowView consumerFirstNameView, @NonNull DetailRowView consumerGenderView,
      @NonNull DetailRowView consumerHomeNumberView,
      @NonNull DetailRowView consumerIncidentDateView,
      @NonNull DetailRowView consumerLastNameView,
      @NonNull DetailRowView consumerLegalGuardianView,
      @NonNull DetailRowView consumerLocationView,
      @NonNull DetailRowView consumerMobileNumberView, @NonNull DetailRowView consumerMrnView,
      @NonNull DetailRowView consumerPmiView, @NonNull DetailRowView consumerTypeView,
      @NonNull View customFieldsDivider, @NonNull RecyclerView customFieldsRecyclerView,
      @NonNull PrivacyView descriptionPrivacyView, @NonNull TextView descriptionTextView,
      @NonNull DetailRowView genderPreferenceView,
      @NonNull DetailRowView otherInterpreterView, @NonNull DetailRowView priorityView,
      @NonNull DetailRowView recordIdView, @NonNull View requestorDivider,
      @NonNull DetailRowView requestorNumberView, @NonNull DetailRowView roomView,
      @NonNull PrivacyView subjectPrivacyView, @NonNull TextView subjectTextView,
      @NonNull View typeDivider) {
    this.rootView = rootView;
    this.communicationTypeView = communicationTypeView;
    this.consumerCanContactView = consumerCanContactView;
    this.consumerContactNumberView = consumerContactNumberView;
    this.consumerDateOfBirthView = consumerDateOfBirthView;
    this.consumerDivider = consumerDivider;
    this.consumerEmployerView = consumerEmployerView;
    this.consumerFileIdView = consumerFileIdView;
    this.consumerFirstNameView = consumerFirstNameView;
    this.consumerGenderView = consumerGenderView;
    this.consumerHomeNumberView = consumerHomeNumberView;
    this.consumerIncidentDateView = consumerIncidentDateView;
    this.consumerLastNameView = consumerLastNameView;
    this.consumerLegalGuardianView = consumerLegalGuardianView;
    this.consumerLocationView = consumerLocationView;
    this.consumerMobileNumberView = consumerMobileNumberView;
    this.consumerMrnView = consumerMrnView;
    this.consumerPmiView = consumerPmiView;
    this.consumerTypeView = consumerTypeView;
    this.customFieldsDivider = customFieldsDivider;
    this.customFieldsRecyclerView = customFieldsRecyclerView;
    this.descriptionPrivacyView = descriptionPrivacyView;
    this.descriptionTextView = descriptionTextView;
    this.genderPreferenceView = genderPreferenceView;
    this.otherInterpreterView = otherInterpreterView;
    this.priorityView = priorityView;
    this.recordIdView = recordIdView;
    this.requestorDivider = requestorDivider;
    this.requestorNumberView = requestorNumberView;
    this.roomView = roomView;
    this.subjectPrivacyView = subjectPrivacyView;
    this.subjectTextView = subjectTextView;
    this.typeDivider = typeDivider;
  }

  /**
   * Returns the same root that was passed to bind, narrowed from ViewBinding's View return type to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes are not resolved
   * against any container; use the three-argument form when a parent is known.
   */
  @NonNull
  public static AppointmentsFragmentAppointmentDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsFragmentAppointmentDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so inflate returns the layout's
    // own root rather than the parent; the parent, when given, still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.appointments_fragment_appointment_details, parent, false);
    // Attaching is done by hand after inflating, so attachToParent true needs a non-null parent,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, including one inflated elsewhere, as long as every id below is found under
   * it and the view itself is a ConstraintLayout.
   */
  @NonNull
  public static AppointmentsFragmentAppointmentDetailsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first view that is missing.
    int id;
    // id is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    missingId: {
      // Each id is stored before its lookup. If communicationTypeView is found but
      // consumerCanContactView is absent, the break leaves id at R.id.consumerCanContactView, and
      // that name goes into the message.
      id = R.id.communicationTypeView;
      // findChildViewById returns a generic type inferred from the assignment, so a view of the
      // wrong class under this id fails here with ClassCastException, not with the missing-view
      // error.
      DetailRowView communicationTypeView = ViewBindings.findChildViewById(rootView, id);
      if (communicationTypeView == null) {
        break missingId;
      }

      id = R.id.consumerCanContactView;
      DetailRowView consumerCanContactView = ViewBindings.findChildViewById(rootView, id);
      if (consumerCanContactView == null) {
        break missingId;
      }

      id = R.id.consumerContactNumberView;
      DetailRowView consumerContactNumberView = ViewBindings.findChildViewById(rootView, id);
      if (consumerContactNumberView == null) {
        break missingId;
      }

      id = R.id.consumerDateOfBirthView;
      DetailRowView consumerDateOfBirthView = ViewBindings.findChildViewById(rootView, id);
      if (consumerDateOfBirthView == null) {
        break missingId;
      }

      // Declared as View, so this check only tests that some view carries the id.
      id = R.id.consumerDivider;
      View consumerDivider = ViewBindings.findChildViewById(rootView, id);
      if (consumerDivider == null) {
        break missingId;
      }

      id = R.id.consumerEmployerView;
      DetailRowView consumerEmployerView = ViewBindings.findChildViewById(rootView, id);
      if (consumerEmployerView == null) {
        break missingId;
      }

      id = R.id.consumerFileIdView;
      DetailRowView consumerFileIdView = ViewBindings.findChildViewById(rootView, id);
      if (consumerFileIdView == null) {
        break missingId;
      }

      id = R.id.consumerFirstNameView;
      DetailRowView consumerFirstNameView = ViewBindings.findChildViewById(rootView, id);
      if (consumerFirstNameView == null) {
        break missingId;
      }

      id = R.id.consumerGenderView;
      DetailRowView consumerGenderView = ViewBindings.findChildViewById(rootView, id);
      if (consumerGenderView == null) {
        break missingId;
      }

      id = R.id.consumerHomeNumberView;
      DetailRowView consumerHomeNumberView = ViewBindings.findChildViewById(rootView, id);
      if (consumerHomeNumberView == null) {
        break missingId;
      }

      id = R.id.consumerIncidentDateView;
      DetailRowView consumerIncidentDateView = ViewBindings.findChildViewById(rootView, id);
      if (consumerIncidentDateView == null) {
        break missingId;
      }

      id = R.id.consumerLastNameView;
      DetailRowView consumerLastNameView = ViewBindings.findChildViewById(rootView, id);
      if (consumerLastNameView == null) {
        break missingId;
      }

      id = R.id.consumerLegalGuardianView;
      DetailRowView consumerLegalGuardianView = ViewBindings.findChildViewById(rootView, id);
      if (consumerLegalGuardianView == null) {
        break missingId;
      }

      id = R.id.consumerLocationView;
      DetailRowView consumerLocationView = ViewBindings.findChildViewById(rootView, id);
      if (consumerLocationView == null) {
        break missingId;
      }

      id = R.id.consumerMobileNumberView;
      DetailRowView consumerMobileNumberView = ViewBindings.findChildViewById(rootView, id);
      if (consumerMobileNumberView == null) {
        break missingId;
      }

      id = R.id.consumerMrnView;
      DetailRowView consumerMrnView = ViewBindings.findChildViewById(rootView, id);
      if (consumerMrnView == null) {
        break missingId;
      }

      id = R.id.consumerPmiView;
      DetailRowView consumerPmiView = ViewBindings.findChildViewById(rootView, id);
      if (consumerPmiView == null) {
        break missingId;
      }

      id = R.id.consumerTypeView;
      DetailRowView consumerTypeView = ViewBindings.findChildViewById(rootView, id);
      if (consumerTypeView == null) {
        break missingId;
      }

      id = R.id.customFieldsDivider;
      View customFieldsDivider = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsDivider == null) {
        break missingId;
      }

      // A RecyclerView subclass under this id also passes the implicit cast.
      id = R.id.customFieldsRecyclerView;
      RecyclerView customFieldsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsRecyclerView == null) {
        break missingId;
      }

      id = R.id.descriptionPrivacyView;
      PrivacyView descriptionPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPrivacyView == null) {
        break missingId;
      }

      // TextView is matched by class, so a subclass such as a Button or EditText carrying this id
      // would be accepted too.
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.genderPreferenceView;
      DetailRowView genderPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (genderPreferenceView == null) {
        break missingId;
      }

      id = R.id.otherInterpreterView;
      DetailRowView otherInterpreterView = ViewBindings.findChildViewById(rootView, id);
      if (otherInterpreterView == null) {
        break missingId;
      }

      id = R.id.priorityView;
      DetailRowView priorityView = ViewBindings.findChildViewById(rootView, id);
      if (priorityView == null) {
        break missingId;
      }

      id = R.id.recordIdView;
      DetailRowView recordIdView = ViewBindings.findChildViewById(rootView, id);
      if (recordIdView == null) {
        break missingId;
      }

      id = R.id.requestorDivider;
      View requestorDivider = ViewBindings.findChildViewById(rootView, id);
      if (requestorDivider == null) {
        break missingId;
      }

      id = R.id.requestorNumberView;
      DetailRowView requestorNumberView = ViewBindings.findChildViewById(rootView, id);
      if (requestorNumberView == null) {
        break missingId;
      }

      id = R.id.roomView;
      DetailRowView roomView = ViewBindings.findChildViewById(rootView, id);
      if (roomView == null) {
        break missingId;
      }

      id = R.id.subjectPrivacyView;
      PrivacyView subjectPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (subjectPrivacyView == null) {
        break missingId;
      }

      id = R.id.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.typeDivider;
      View typeDivider = ViewBindings.findChildViewById(rootView, id);
      if (typeDivider == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The ConstraintLayout cast comes last, so a
      // root of another layout class fails with ClassCastException only after all children were
      // found.
      return new AppointmentsFragmentAppointmentDetailsBinding((ConstraintLayout) rootView,
          communicationTypeView, consumerCanContactView, consumerContactNumberView,
          consumerDateOfBirthView, consumerDivider, consumerEmployerView, consumerFileIdView,
          consumerFirstNameView, consumerGenderView, consumerHomeNumberView,
          consumerIncidentDateView, consumerLastNameView, consumerLegalGuardianView,
          consumerLocationView, consumerMobileNumberView, consumerMrnView, consumerPmiView,
          consumerTypeView, customFieldsDivider, customFieldsRecyclerView, descriptionPrivacyView,
          descriptionTextView, genderPreferenceView, otherInterpreterView, priorityView,
          recordIdView, requestorDivider, requestorNumberView, roomView, subjectPrivacyView,
          subjectTextView, typeDivider);
    }
    // Turns the numeric id left by the break into a readable resource name of the form
    // package:id/entry, so a missing roomView is reported by its name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers that want to handle a layout
    // mismatch must catch that type; only the first missing view in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the nine placeholder views of the appointments_placeholder_item layout under a CardView
 * root. Either inflate overload inflates the layout detached, attaches it to the parent only on
 * request, and passes it to bind. bind resolves the nine children in a fixed sequence and calls
 * the private constructor only once every lookup has returned a view, so no field of a built
 * binding is null. The first failed lookup instead raises a NullPointerException carrying that
 * child's resource name.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;

public final class AppointmentsPlaceholderItemBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Every field is typed as plain View, so the lookups in bind succeed for any view class under
   * the matching id.
   */
  public final View addressPlaceholder;

  public final View appointmentStatusPlaceholder;

  public final View datePlaceholder;

  public final View descriptionPlaceholder;

  public final View durationPlaceholder;

  public final View iconPlaceholder;

  public final View interpreterPlaceholder;

  public final View photoPlaceholder;

  public final View titlePlaceholder;

  private AppointmentsPlaceholderItemBinding(CardView rootView, View addressPlaceholder,
      View appointmentStatusPlaceholder, View datePlaceholder, View descriptionPlaceholder,
      View durationPlaceholder, View iconPlaceholder, View interpreterPlaceholder,
      View photoPlaceholder, View titlePlaceholder) {
    this.rootView = rootView;
    this.addressPlaceholder = addressPlaceholder;
    this.appointmentStatusPlaceholder = appointmentStatusPlaceholder;
    this.datePlaceholder = datePlaceholder;
    this.descriptionPlaceholder = descriptionPlaceholder;
    this.durationPlaceholder = durationPlaceholder;
    this.iconPlaceholder = iconPlaceholder;
    this.interpreterPlaceholder = interpreterPlaceholder;
    this.photoPlaceholder = photoPlaceholder;
    this.titlePlaceholder = titlePlaceholder;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root comes back unparented.
   */
  public static AppointmentsPlaceholderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentsPlaceholderItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the CardView root rather than the parent;
    // the parent argument only provides layout params.
    View root = inflater.inflate(R.layout.appointments_placeholder_item, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsPlaceholderItemBinding bind(View rootView) {
    // On the first missing child, leave the block and report that child's resource name.
    int id;
    missingId: {
      // Lookup order is address, status, date, description, duration, icon, interpreter, photo,
      // then title. For example, with photo and title both missing, photoPlaceholder is the one
      // reported.
      id = R.id.addressPlaceholder;
      View addressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (addressPlaceholder == null) {
        break missingId;
      }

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

      id = R.id.descriptionPlaceholder;
      View descriptionPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPlaceholder == null) {
        break missingId;
      }

      id = R.id.durationPlaceholder;
      View durationPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (durationPlaceholder == null) {
        break missingId;
      }

      id = R.id.iconPlaceholder;
      View iconPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaceholder == null) {
        break missingId;
      }

      id = R.id.interpreterPlaceholder;
      View interpreterPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (interpreterPlaceholder == null) {
        break missingId;
      }

      id = R.id.photoPlaceholder;
      View photoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (photoPlaceholder == null) {
        break missingId;
      }

      id = R.id.titlePlaceholder;
      View titlePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (titlePlaceholder == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException for a root
      // that is not a CardView.
      return new AppointmentsPlaceholderItemBinding((CardView) rootView, addressPlaceholder,
          appointmentStatusPlaceholder, datePlaceholder, descriptionPlaceholder,
          durationPlaceholder, iconPlaceholder, interpreterPlaceholder, photoPlaceholder,
          titlePlaceholder);
    }
    // id still holds the value set before the failing lookup, and getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

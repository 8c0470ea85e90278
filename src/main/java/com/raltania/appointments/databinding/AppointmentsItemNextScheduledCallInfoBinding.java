/*
 * Gives typed access to the appointments_item_next_scheduled_call_info layout. Its CardView root
 * holds a ConstraintLayout of action buttons, three LoadingButton views, a status view, two images
 * and five text views. The inflate overloads inflate the layout detached, optionally add it to the
 * parent, and hand it to bind. bind looks up the twelve children one by one and constructs the
 * binding only after all are found, so holders can use every field without null checks. A missing
 * child ends in a NullPointerException naming its resource.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.core.presentation.views.custom.LoadingButton;

public final class AppointmentsItemNextScheduledCallInfoBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Declared as ConstraintLayout, so the lookup result is cast at the assignment in bind. A view
   * of another class under this id fails with ClassCastException rather than the missing-view
   * error.
   */
  public final ConstraintLayout actionButtonsView;

  public final View appointmentStatusView;

  /**
   * beginCallButton, joinButton and leaveButton are LoadingButton views; like the other fields,
   * each is assigned once and is never null after bind succeeds.
   */
  public final LoadingButton beginCallButton;

  public final TextView dateAndDurationTextView;

  public final TextView descriptionTextView;

  public final TextView infoTextView;

  public final ImageView interlocutorImageView;

  public final ImageView interlocutorJoinedImageView;

  public final TextView interlocutorNameTextView;

  public final LoadingButton joinButton;

  public final LoadingButton leaveButton;

  public final TextView titleTextView;

  private AppointmentsItemNextScheduledCallInfoBinding(CardView rootView,
      ConstraintLayout actionButtonsView, View appointmentStatusView, LoadingButton beginCallButton,
      TextView dateAndDurationTextView, TextView descriptionTextView, TextView infoTextView,
      ImageView interlocutorImageView, ImageView interlocutorJoinedImageView,
      TextView interlocutorNameTextView, LoadingButton joinButton, LoadingButton leaveButton,
      TextView titleTextView) {
    this.rootView = rootView;
    this.actionButtonsView = actionButtonsView;
    this.appointmentStatusView = appointmentStatusView;
    this.beginCallButton = beginCallButton;
    this.dateAndDurationTextView = dateAndDurationTextView;
    this.descriptionTextView = descriptionTextView;
    this.infoTextView = infoTextView;
    this.interlocutorImageView = interlocutorImageView;
    this.interlocutorJoinedImageView = interlocutorJoinedImageView;
    this.interlocutorNameTextView = interlocutorNameTextView;
    this.joinButton = joinButton;
    this.leaveButton = leaveButton;
    this.titleTextView = titleTextView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; the returned root has no parent and no parent-derived
   * layout params.
   */
  public static AppointmentsItemNextScheduledCallInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppointmentsItemNextScheduledCallInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns this layout's own root, which bind needs;
    // passing true would return the parent instead.
    View root = inflater.inflate(R.layout.appointments_item_next_scheduled_call_info, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppointmentsItemNextScheduledCallInfoBinding bind(View rootView) {
    // On the first missing child, leave the block and report that child's resource name.
    int id;
    missingId: {
      // Order matters only for the error. If, say, both joinButton and titleTextView are absent,
      // the block is left at joinButton, the eleventh lookup, and that name is reported.
      id = R.id.actionButtonsView;
      ConstraintLayout actionButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsView == null) {
        break missingId;
      }

      id = R.id.appointmentStatusView;
      View appointmentStatusView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentStatusView == null) {
        break missingId;
      }

      id = R.id.beginCallButton;
      LoadingButton beginCallButton = ViewBindings.findChildViewById(rootView, id);
      if (beginCallButton == null) {
        break missingId;
      }

      id = R.id.dateAndDurationTextView;
      TextView dateAndDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDurationTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.interlocutorImageView;
      ImageView interlocutorImageView = ViewBindings.findChildViewById(rootView, id);
      if (interlocutorImageView == null) {
        break missingId;
      }

      id = R.id.interlocutorJoinedImageView;
      ImageView interlocutorJoinedImageView = ViewBindings.findChildViewById(rootView, id);
      if (interlocutorJoinedImageView == null) {
        break missingId;
      }

      id = R.id.interlocutorNameTextView;
      TextView interlocutorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (interlocutorNameTextView == null) {
        break missingId;
      }

      id = R.id.joinButton;
      LoadingButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.leaveButton;
      LoadingButton leaveButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Constructed only here, after twelve successful lookups; the root cast throws
      // ClassCastException if the layout root is not a CardView.
      return new AppointmentsItemNextScheduledCallInfoBinding((CardView) rootView,
          actionButtonsView, appointmentStatusView, beginCallButton, dateAndDurationTextView,
          descriptionTextView, infoTextView, interlocutorImageView, interlocutorJoinedImageView,
          interlocutorNameTextView, joinButton, leaveButton, titleTextView);
    }
    // Converts the numeric id of the missing child into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

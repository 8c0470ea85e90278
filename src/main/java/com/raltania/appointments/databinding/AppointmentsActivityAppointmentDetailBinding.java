/*
 * Holds typed references to the views of the appointment detail layout. An instance is built in
 * one of two ways: inflate creates the view tree from
 * R.layout.appointments_activity_appointment_detail and passes its root to bind, or a caller hands
 * an existing root straight to bind. bind looks up every child id in a fixed order and constructs
 * the object only once all of them are found; otherwise it throws, naming the first id it could
 * not find. The constructor is private, so bind is the only way to get an instance, and each
 * public field is assigned there once. The root must be a LinearLayout, is kept private and is
 * returned by getRoot.
 */
package com.raltania.appointments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.appointments.R;
import com.raltania.appointments.presentation.views.PrivacyView;
import com.raltania.core.presentation.views.custom.ImageBadgeButton;
import com.raltania.core.presentation.views.custom.LoadingButton;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class AppointmentsActivityAppointmentDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; it is private and final, so callers can read it
   * through getRoot but never swap it for another view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final fields are filled once by the constructor and then read directly by callers; with
   * no setters, a binding always refers to the views of the tree it was bound to.
   */
  @NonNull
  public final ConstraintLayout actionButtonsView;

  @NonNull
  public final TextView appointmentTextView;

  @NonNull
  public final LoadingButton cancelButton;

  @NonNull
  public final LinearLayout companyLinearLayout;

  @NonNull
  public final ImageView companyPhotoImageView;

  @NonNull
  public final TextView companyTextView;

  @NonNull
  public final LoadingButton completeButton;

  @NonNull
  public final Button confirmationButton;

  @NonNull
  public final TextView consumerInfoTextView;

  @NonNull
  public final PrivacyView consumerTypePrivacy;

  @NonNull
  public final TextView consumerTypeTextView;

  @NonNull
  public final TextView dateAndDurationTextView;

  @NonNull
  public final MaterialButton detailsButton;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton expensesImageButton;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialButton generalButton;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final LoadingButton interpreterAgreedButton;

  @NonNull
  public final LoadingButton interpreterCanceledButton;

  @NonNull
  public final LoadingButton interpreterDeclinedButton;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final ImageBadgeButton notesImageBadgeButton;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final PrivacyView requestorCompanyNamePrivacy;

  @NonNull
  public final TextView requestorInfoTextView;

  @NonNull
  public final PrivacyView requestorNamePrivacy;

  @NonNull
  public final ImageView requestorPhotoImageView;

  @NonNull
  public final LoadingButton scheduledInterpreterCanceledButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  @NonNull
  public final MaterialButton uploadsButton;

  private AppointmentsActivityAppointmentDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionButtonsView, @NonNull TextView appointmentTextView,
      @NonNull LoadingButton cancelButton, @NonNull LinearLayout companyLinearLayout,
      @NonNull ImageView companyPhotoImageView, @NonNull TextView companyTextView,
      @NonNull LoadingButton completeButton, @NonNull Button confirmationButton,
      @NonNull TextView consumerInfoTextView, @NonNull PrivacyView consumerTypePrivacy,
      @NonNull TextView consumerTypeTextView, @NonNull TextView dateAndDurationTextView,
      @NonNull MaterialButton detailsButton, @NonNull View divider,
      @NonNull ImageButton expensesImageButton, @NonNull FrameLayout frameLayout,
      @NonNull MaterialButton generalButton, @NonNull TextView infoTextView,
      @NonNull LoadingButton interpreterAgreedButton,
      @NonNull LoadingButton interpreterCanceledButton,
      @NonNull LoadingButton interpreterDeclinedButton, @NonNull LinearLayout mainView,
      @NonNull ImageBadgeButton notesImageBadgeButton, @NonNull PlaceholderView placeholderView,
      @NonNull PrivacyView requestorCompanyNamePrivacy, @NonNull TextView requestorInfoTextView,
      @NonNull PrivacyView requestorNamePrivacy, @NonNull ImageView requestorPhotoImageView,
      @NonNull LoadingButton scheduledInterpreterCanceledButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView statusTextView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull ImageButton toolbarBackImageButton, @NonNull MaterialButton uploadsButton) {
    this.rootView = rootView;
    this.actionButtonsView = actionButtonsView;
    this.appointmentTextView = appointmentTextView;
    this.cancelButton = cancelButton;
    this.companyLinearLayout = companyLinearLayout;
    this.companyPhotoImageView = companyPhotoImageView;
    this.companyTextView = companyTextView;
    this.completeButton = completeButton;
    this.confirmationButton = confirmationButton;
    this.consumerInfoTextView = consumerInfoTextView;
    this.consumerTypePrivacy = consumerTypePrivacy;
    this.consumerTypeTextView = consumerTypeTextView;
    this.dateAndDurationTextView = dateAndDurationTextView;
    this.detailsButton = detailsButton;
    this.divider = divider;
    this.expensesImageButton = expensesImageButton;
    this.frameLayout = frameLayout;
    this.generalButton = generalButton;
    this.infoTextView = infoTextView;
    this.interpreterAgreedButton = interpreterAgreedButton;
    this.interpreterCanceledButton = interpreterCanceledButton;
    this.interpreterDeclinedButton = interpreterDeclinedButton;
    this.mainView = mainView;
    this.notesImageBadgeButton = notesImageBadgeButton;
    this.placeholderView = placeholderView;
    this.requestorCompanyNamePrivacy = requestorCompanyNamePrivacy;
    this.requestorInfoTextView = requestorInfoTextView;
    this.requestorNamePrivacy = requestorNamePrivacy;
    this.requestorPhotoImageView = requestorPhotoImageView;
    this.scheduledInterpreterCanceledButton = scheduledInterpreterCanceledButton;
    this.scrollView = scrollView;
    this.statusTextView = statusTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toggleGroup = toggleGroup;
    this.toolbarBackImageButton = toolbarBackImageButton;
    this.uploadsButton = uploadsButton;
  }

  /**
   * Returns the view that was passed to bind, which is the freshly inflated layout root when one
   * of the inflate methods was used.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers with no parent: the tree is inflated detached, so the root's layout
   * attributes are not turned into layout params until the caller adds the view to a hierarchy.
   */
  @NonNull
  public static AppointmentsActivityAppointmentDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentsActivityAppointmentDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is requested, so that inflate returns the
    // layout's own root rather than the parent; the parent is used only to build layout params,
    // and bind then searches the right tree.
    View root = inflater.inflate(R.layout.appointments_activity_appointment_detail, parent, false);
    // A null parent combined with attachToParent true fails here with NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id throws from bind, so callers never receive a partially
    // filled binding.
    return bind(root);
  }

  /**
   * Works on any root, whether inflated here or elsewhere, as long as it is a LinearLayout
   * containing every id below; for example, a root missing R.id.divider stops at the divider
   * lookup and throws naming divider, even if later ids are missing too.
   */
  @NonNull
  public static AppointmentsActivityAppointmentDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block
    // and its resource name is reported.
    int id;
    missingId: {
      id = R.id.actionButtonsView;
      // findChildViewById is generic, so the expected type comes from the variable; a view under
      // this id with an unrelated class throws ClassCastException at this assignment instead of
      // taking the missing-id path.
      ConstraintLayout actionButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsView == null) {
        break missingId;
      }

      id = R.id.appointmentTextView;
      TextView appointmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      LoadingButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.companyLinearLayout;
      LinearLayout companyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLinearLayout == null) {
        break missingId;
      }

      id = R.id.companyPhotoImageView;
      ImageView companyPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (companyPhotoImageView == null) {
        break missingId;
      }

      id = R.id.companyTextView;
      TextView companyTextView = ViewBindings.findChildViewById(rootView, id);
      if (companyTextView == null) {
        break missingId;
      }

      id = R.id.completeButton;
      LoadingButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.confirmationButton;
      Button confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.consumerInfoTextView;
      TextView consumerInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerInfoTextView == null) {
        break missingId;
      }

      id = R.id.consumerTypePrivacy;
      PrivacyView consumerTypePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (consumerTypePrivacy == null) {
        break missingId;
      }

      id = R.id.consumerTypeTextView;
      TextView consumerTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerTypeTextView == null) {
        break missingId;
      }

      id = R.id.dateAndDurationTextView;
      TextView dateAndDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDurationTextView == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expensesImageButton;
      ImageButton expensesImageButton = ViewBindings.findChildViewById(rootView, id);
      if (expensesImageButton == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.generalButton;
      MaterialButton generalButton = ViewBindings.findChildViewById(rootView, id);
      if (generalButton == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.interpreterAgreedButton;
      LoadingButton interpreterAgreedButton = ViewBindings.findChildViewById(rootView, id);
      if (interpreterAgreedButton == null) {
        break missingId;
      }

      id = R.id.interpreterCanceledButton;
      LoadingButton interpreterCanceledButton = ViewBindings.findChildViewById(rootView, id);
      if (interpreterCanceledButton == null) {
        break missingId;
      }

      id = R.id.interpreterDeclinedButton;
      LoadingButton interpreterDeclinedButton = ViewBindings.findChildViewById(rootView, id);
      if (interpreterDeclinedButton == null) {
        break missingId;
      }

      id = R.id.mainView;
      // mainView, scrollView and swipeRefreshLayout are also searched for among rootView's
      // children and their descendants, so none of them can be the root itself.
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.notesImageBadgeButton;
      ImageBadgeButton notesImageBadgeButton = ViewBindings.findChildViewById(rootView, id);
      if (notesImageBadgeButton == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.requestorCompanyNamePrivacy;
      PrivacyView requestorCompanyNamePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (requestorCompanyNamePrivacy == null) {
        break missingId;
      }

      id = R.id.requestorInfoTextView;
      TextView requestorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestorInfoTextView == null) {
        break missingId;
      }

      id = R.id.requestorNamePrivacy;
      PrivacyView requestorNamePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (requestorNamePrivacy == null) {
        break missingId;
      }

      id = R.id.requestorPhotoImageView;
      ImageView requestorPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (requestorPhotoImageView == null) {
        break missingId;
      }

      id = R.id.scheduledInterpreterCanceledButton;
      LoadingButton scheduledInterpreterCanceledButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduledInterpreterCanceledButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      id = R.id.uploadsButton;
      MaterialButton uploadsButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadsButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other class throws
      // ClassCastException here, after all lookups have passed.
      return new AppointmentsActivityAppointmentDetailBinding((LinearLayout) rootView,
          actionButtonsView, appointmentTextView, cancelButton, companyLinearLayout,
          companyPhotoImageView, companyTextView, completeButton, confirmationButton,
          consumerInfoTextView, consumerTypePrivacy, consumerTypeTextView, dateAndDurationTextView,
          detailsButton, divider, expensesImageButton, frameLayout, generalButton, infoTextView,
          interpreterAgreedButton, interpreterCanceledButton, interpreterDeclinedButton, mainView,
          notesImageBadgeButton, placeholderView, requestorCompanyNamePrivacy,
          requestorInfoTextView, requestorNamePrivacy, requestorPhotoImageView,
          scheduledInterpreterCanceledButton, scrollView, statusTextView, swipeRefreshLayout,
          toggleGroup, toolbarBackImageButton, uploadsButton);
    }
    // id still holds the value set just before the failing lookup, so the message names that view;
    // getResourceName returns the full package:type/entry form of the name.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to a fixed prefix; for example, a missing cancelButton yields
    // a message ending in id/cancelButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

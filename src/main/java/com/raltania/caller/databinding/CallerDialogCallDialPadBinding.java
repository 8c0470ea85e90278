/*
 * Holds typed references to the views of the call dial pad layout, whose root is a LinearLayout.
 * Both inflate methods end in bind, which looks up sixteen children by ID: the call and delete
 * buttons, the country spinner, the phone number text and twelve keys for the digits, star and
 * pound. The lookups run in alphabetical order by field name, not keypad order, and the first
 * missing one ends the search with a NullPointerException naming its resource. Each key is typed
 * as a LinearLayout container, so callers get only container and View methods on a key, with no
 * button or text API.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

/**
 * All fields are final and set only through the private constructor, so an instance never exists
 * with some keys bound and others missing.
 */
public final class CallerDialogCallDialPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton callImageButton;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final ImageButton deleteImageButton;

  /**
   * Every key field has the same LinearLayout type, so the compiler cannot catch two key arguments
   * passed in swapped positions; bind passes them in the constructor's parameter order.
   */
  @NonNull
  public final LinearLayout eightKey;

  @NonNull
  public final LinearLayout fiveKey;

  @NonNull
  public final LinearLayout fourKey;

  @NonNull
  public final LinearLayout nineKey;

  @NonNull
  public final LinearLayout oneKey;

  @NonNull
  public final TextView phoneNumberTextView;

  @NonNull
  public final LinearLayout poundKey;

  @NonNull
  public final LinearLayout sevenKey;

  @NonNull
  public final LinearLayout sixKey;

  @NonNull
  public final LinearLayout starKey;

  @NonNull
  public final LinearLayout threeKey;

  @NonNull
  public final LinearLayout twoKey;

  @NonNull
  public final LinearLayout zeroKey;

  /**
   * Seventeen views arrive in the same order as the fields: root, the three controls, then the
   * keys and phone number text in alphabetical order.
   */
  private CallerDialogCallDialPadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton callImageButton, @NonNull Spinner countrySpinner,
      @NonNull ImageButton deleteImageButton, @NonNull LinearLayout eightKey,
      @NonNull LinearLayout fiveKey, @NonNull LinearLayout fourKey, @NonNull LinearLayout nineKey,
      @NonNull LinearLayout oneKey, @NonNull TextView phoneNumberTextView,
      @NonNull LinearLayout poundKey, @NonNull LinearLayout sevenKey, @NonNull LinearLayout sixKey,
      @NonNull LinearLayout starKey, @NonNull LinearLayout threeKey, @NonNull LinearLayout twoKey,
      @NonNull LinearLayout zeroKey) {
    this.rootView = rootView;
    this.callImageButton = callImageButton;
    this.countrySpinner = countrySpinner;
    this.deleteImageButton = deleteImageButton;
    this.eightKey = eightKey;
    this.fiveKey = fiveKey;
    this.fourKey = fourKey;
    this.nineKey = nineKey;
    this.oneKey = oneKey;
    this.phoneNumberTextView = phoneNumberTextView;
    this.poundKey = poundKey;
    this.sevenKey = sevenKey;
    this.sixKey = sixKey;
    this.starKey = starKey;
    this.threeKey = threeKey;
    this.twoKey = twoKey;
    this.zeroKey = zeroKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogCallDialPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogCallDialPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the dial pad's own root comes back and reaches bind; attaching to
    // parent is done afterwards.
    View root = inflater.inflate(R.layout.caller_dialog_call_dial_pad, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, despite the Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogCallDialPadBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that after a break it still holds the ID that failed to
    // resolve.
    int id;
    // Each null lookup breaks out to the exception below; the constructor call is reached only
    // when all sixteen lookups succeed.
    missingId: {
      id = R.id.callImageButton;
      ImageButton callImageButton = ViewBindings.findChildViewById(rootView, id);
      if (callImageButton == null) {
        break missingId;
      }

      id = R.id.countrySpinner;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageButton deleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteImageButton == null) {
        break missingId;
      }

      // Keys are checked alphabetically, so a layout missing both eightKey and zeroKey reports
      // eightKey, because it comes first.
      id = R.id.eightKey;
      LinearLayout eightKey = ViewBindings.findChildViewById(rootView, id);
      if (eightKey == null) {
        break missingId;
      }

      id = R.id.fiveKey;
      LinearLayout fiveKey = ViewBindings.findChildViewById(rootView, id);
      if (fiveKey == null) {
        break missingId;
      }

      id = R.id.fourKey;
      LinearLayout fourKey = ViewBindings.findChildViewById(rootView, id);
      if (fourKey == null) {
        break missingId;
      }

      id = R.id.nineKey;
      LinearLayout nineKey = ViewBindings.findChildViewById(rootView, id);
      if (nineKey == null) {
        break missingId;
      }

      id = R.id.oneKey;
      LinearLayout oneKey = ViewBindings.findChildViewById(rootView, id);
      if (oneKey == null) {
        break missingId;
      }

      // Unlike the keys, the number display is a TextView, so callers can set its text directly.
      id = R.id.phoneNumberTextView;
      TextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.poundKey;
      LinearLayout poundKey = ViewBindings.findChildViewById(rootView, id);
      if (poundKey == null) {
        break missingId;
      }

      id = R.id.sevenKey;
      LinearLayout sevenKey = ViewBindings.findChildViewById(rootView, id);
      if (sevenKey == null) {
        break missingId;
      }

      id = R.id.sixKey;
      LinearLayout sixKey = ViewBindings.findChildViewById(rootView, id);
      if (sixKey == null) {
        break missingId;
      }

      id = R.id.starKey;
      LinearLayout starKey = ViewBindings.findChildViewById(rootView, id);
      if (starKey == null) {
        break missingId;
      }

      id = R.id.threeKey;
      LinearLayout threeKey = ViewBindings.findChildViewById(rootView, id);
      if (threeKey == null) {
        break missingId;
      }

      id = R.id.twoKey;
      LinearLayout twoKey = ViewBindings.findChildViewById(rootView, id);
      if (twoKey == null) {
        break missingId;
      }

      id = R.id.zeroKey;
      LinearLayout zeroKey = ViewBindings.findChildViewById(rootView, id);
      if (zeroKey == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after every child is found, so a wrong root
      // type shows up as ClassCastException.
      return new CallerDialogCallDialPadBinding((LinearLayout) rootView, callImageButton,
          countrySpinner, deleteImageButton, eightKey, fiveKey, fourKey, nineKey, oneKey,
          phoneNumberTextView, poundKey, sevenKey, sixKey, starKey, threeKey, twoKey, zeroKey);
    }
    // getResourceName maps the failing integer ID to its package:type/entry name so the message
    // identifies the missing key or control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the on-demand advanced options layout, a LinearLayout holding two framed text inputs, to
 * typed fields. Both inflate overloads inflate the layout resource and end in bind. bind finds the
 * four required children and builds the instance through the private constructor. bind throws if
 * any of the four is absent or the root has another type, so a returned binding always has every
 * field set.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;
import com.google.android.material.textfield.TextInputEditText;

public final class CallerDialogOnDemandAdvancedBinding implements ViewBinding {
  /**
   * Private root, reachable through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each frame and its edit text are found by separate ids, so both must be present even if one
   * sits inside the other.
   */
  @NonNull
  public final FrameLayout interpreterGenderFrameLayout;

  @NonNull
  public final TextInputEditText interpreterGenderTextInputEditText;

  @NonNull
  public final FrameLayout nativeLanguageFrameLayout;

  @NonNull
  public final TextInputEditText nativeLanguageTextInputEditText;

  /**
   * Called only from bind after all four lookups are non-null.
   */
  private CallerDialogOnDemandAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout interpreterGenderFrameLayout,
      @NonNull TextInputEditText interpreterGenderTextInputEditText,
      @NonNull FrameLayout nativeLanguageFrameLayout,
      @NonNull TextInputEditText nativeLanguageTextInputEditText) {
    this.rootView = rootView;
    this.interpreterGenderFrameLayout = interpreterGenderFrameLayout;
    this.interpreterGenderTextInputEditText = interpreterGenderTextInputEditText;
    this.nativeLanguageFrameLayout = nativeLanguageFrameLayout;
    this.nativeLanguageTextInputEditText = nativeLanguageTextInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerDialogOnDemandAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerDialogOnDemandAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, while parent still
    // supplies layout params. Attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.caller_dialog_on_demand_advanced, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerDialogOnDemandAdvancedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Falling out of this block means a break fired, and id then names the first absent child in
    // the order checked.
    missingId: {
      id = R.id.interpreterGenderFrameLayout;
      FrameLayout interpreterGenderFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (interpreterGenderFrameLayout == null) {
        break missingId;
      }

      id = R.id.interpreterGenderTextInputEditText;
      TextInputEditText interpreterGenderTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (interpreterGenderTextInputEditText == null) {
        break missingId;
      }

      id = R.id.nativeLanguageFrameLayout;
      FrameLayout nativeLanguageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeLanguageFrameLayout == null) {
        break missingId;
      }

      id = R.id.nativeLanguageTextInputEditText;
      TextInputEditText nativeLanguageTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (nativeLanguageTextInputEditText == null) {
        break missingId;
      }

      // The root is cast last; a non-LinearLayout root throws ClassCastException only once all
      // four children were found.
      return new CallerDialogOnDemandAdvancedBinding((LinearLayout) rootView,
          interpreterGenderFrameLayout, interpreterGenderTextInputEditText,
          nativeLanguageFrameLayout, nativeLanguageTextInputEditText);
    }
    // For example, if both nativeLanguage views are absent, the break occurs at
    // nativeLanguageFrameLayout, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

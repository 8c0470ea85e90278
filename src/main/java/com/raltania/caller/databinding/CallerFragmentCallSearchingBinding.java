/*
 * Exposes the call-searching layout's root and its seven required child views as typed, final
 * fields. The inflate overloads build the view tree from the layout resource and pass its root to
 * bind. bind looks up each child by ID in a fixed order and either returns a fully populated
 * instance or throws, naming the first ID it could not find. Instances hold no other state, and
 * the private constructor means a caller can only obtain one through inflate or bind.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerFragmentCallSearchingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView languagesTextView;

  @NonNull
  public final ImageButton rolloverImageButton;

  @NonNull
  public final LinearLayout rolloverView;

  @NonNull
  public final TextView searchingInfoTextView;

  @NonNull
  public final TextView serviceTypeTextView;

  @NonNull
  public final Toolbar toolbar;

  private CallerFragmentCallSearchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeImageButton, @NonNull TextView languagesTextView,
      @NonNull ImageButton rolloverImageButton, @NonNull LinearLayout rolloverView,
      @NonNull TextView searchingInfoTextView, @NonNull TextView serviceTypeTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeImageButton = closeImageButton;
    this.languagesTextView = languagesTextView;
    this.rolloverImageButton = rolloverImageButton;
    this.rolloverView = rolloverView;
    this.searchingInfoTextView = searchingInfoTextView;
    this.serviceTypeTextView = serviceTypeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static CallerFragmentCallSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerFragmentCallSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView does it
    // afterwards. Passing the parent still lets the root's layout parameters be resolved against
    // it. With attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.caller_fragment_call_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerFragmentCallSearchingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after any break it names the view that was not
    // found.
    int id;
    // Each failed lookup leaves this labeled block early. Only a root with all seven children
    // reaches the return inside it.
    missingId: {
      id = R.id.closeImageButton;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      id = R.id.rolloverImageButton;
      ImageButton rolloverImageButton = ViewBindings.findChildViewById(rootView, id);
      if (rolloverImageButton == null) {
        break missingId;
      }

      id = R.id.rolloverView;
      LinearLayout rolloverView = ViewBindings.findChildViewById(rootView, id);
      if (rolloverView == null) {
        break missingId;
      }

      id = R.id.searchingInfoTextView;
      TextView searchingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchingInfoTextView == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextView;
      TextView serviceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CallerFragmentCallSearchingBinding((ConstraintLayout) rootView, closeImageButton,
          languagesTextView, rolloverImageButton, rolloverView, searchingInfoTextView,
          serviceTypeTextView, toolbar);
    }
    // Example: if closeImageButton is found but languagesTextView is not, id still holds
    // R.id.languagesTextView here. Its full resource name, in package:type/entry form, becomes the
    // exception message, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

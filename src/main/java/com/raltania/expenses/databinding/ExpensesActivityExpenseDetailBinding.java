/*
 * Turns the view tree of R.layout.expenses_activity_expense_detail into typed references to its
 * views. Both inflate methods build the tree and hand its root to bind. A view tree that already
 * exists can go straight to bind, so every path ends there and passes the same checks. bind finds
 * 34 required child views by id in a fixed order, then casts the root to LinearLayout and passes
 * it with them to the private constructor. A binding exists only once every lookup has succeeded,
 * so each public field holds a view from getRoot()'s tree and keeps it for the binding's lifetime.
 */
package com.raltania.expenses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.views.custom.LoadingButton;
import com.raltania.core.presentation.views.custom.PlaceholderView;
import com.raltania.expenses.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances never change: every field is final and is set once in the constructor, and no method
 * reassigns or clears one.
 */
public final class ExpensesActivityExpenseDetailBinding implements ViewBinding {
  /**
   * This is the view given to bind itself, held as a LinearLayout after the cast there. It is
   * never looked up by id, so its own id plays no part in binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton amountButton;

  @NonNull
  public final TextInputEditText amountTextInputEditText;

  @NonNull
  public final TextInputLayout amountTextInputLayout;

  @NonNull
  public final ImageButton attachmentImageButton;

  @NonNull
  public final ContentLoadingProgressBar attachmentProgressBar;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout categoryLinearLayout;

  @NonNull
  public final TextInputEditText categoryTextInputEditText;

  @NonNull
  public final TextInputLayout categoryTextInputLayout;

  @NonNull
  public final LoadingButton deleteButton;

  @NonNull
  public final MaterialButton distanceButton;

  @NonNull
  public final TextInputEditText distanceTextInputEditText;

  @NonNull
  public final TextInputLayout distanceTextInputLayout;

  /**
   * The field is typed as plain View, so any view class with this id satisfies bind. Every other
   * field needs a view of its declared class or a subclass.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView fullNameTextView;

  @NonNull
  public final TextInputEditText noteTextInputEditText;

  @NonNull
  public final TextInputLayout noteTextInputLayout;

  /**
   * R.id.photoImageView is also looked up by the two item bindings. Each bind searches only under
   * the root it is given, so sharing the id does not make the layouts clash.
   */
  @NonNull
  public final ImageView photoImageView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextInputEditText roundTripTextInputEditText;

  @NonNull
  public final TextInputLayout roundTripTextInputLayout;

  @NonNull
  public final LoadingButton saveButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final MaterialButton travelTimeAmountButton;

  @NonNull
  public final FrameLayout travelTimeFrameLayout;

  @NonNull
  public final ContentLoadingProgressBar travelTimeProgressBar;

  @NonNull
  public final TextInputEditText travelTimeTextInputEditText;

  @NonNull
  public final TextInputLayout travelTimeTextInputLayout;

  @NonNull
  public final MaterialButton travelTimeTimeButton;

  @NonNull
  public final MaterialButtonToggleGroup travelTimeToggleGroup;

  @NonNull
  public final TextInputEditText vendorTextInputEditText;

  @NonNull
  public final TextInputLayout vendorTextInputLayout;

  private ExpensesActivityExpenseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton amountButton, @NonNull TextInputEditText amountTextInputEditText,
      @NonNull TextInputLayout amountTextInputLayout, @NonNull ImageButton attachmentImageButton,
      @NonNull ContentLoadingProgressBar attachmentProgressBar,
      @NonNull ImageButton backImageButton, @NonNull CardView cardView,
      @NonNull LinearLayout categoryLinearLayout,
      @NonNull TextInputEditText categoryTextInputEditText,
      @NonNull TextInputLayout categoryTextInputLayout, @NonNull LoadingButton deleteButton,
      @NonNull MaterialButton distanceButton,
      @NonNull TextInputEditText distanceTextInputEditText,
      @NonNull TextInputLayout distanceTextInputLayout, @NonNull View dividerView,
      @NonNull TextView fullNameTextView, @NonNull TextInputEditText noteTextInputEditText,
      @NonNull TextInputLayout noteTextInputLayout, @NonNull ImageView photoImageView,
      @NonNull PlaceholderView placeholderView,
      @NonNull TextInputEditText roundTripTextInputEditText,
      @NonNull TextInputLayout roundTripTextInputLayout, @NonNull LoadingButton saveButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialButtonToggleGroup toggleGroup,
      @NonNull MaterialButton travelTimeAmountButton,
      @NonNull FrameLayout travelTimeFrameLayout,
      @NonNull ContentLoadingProgressBar travelTimeProgressBar,
      @NonNull TextInputEditText travelTimeTextInputEditText,
      @NonNull TextInputLayout travelTimeTextInputLayout,
      @NonNull MaterialButton travelTimeTimeButton,
      @NonNull MaterialButtonToggleGroup travelTimeToggleGroup,
      @NonNull TextInputEditText vendorTextInputEditText,
      @NonNull TextInputLayout vendorTextInputLayout) {
    this.rootView = rootView;
    this.amountButton = amountButton;
    this.amountTextInputEditText = amountTextInputEditText;
    this.amountTextInputLayout = amountTextInputLayout;
    this.attachmentImageButton = attachmentImageButton;
    this.attachmentProgressBar = attachmentProgressBar;
    this.backImageButton = backImageButton;
    this.cardView = cardView;
    this.categoryLinearLayout = categoryLinearLayout;
    this.categoryTextInputEditText = categoryTextInputEditText;
    this.categoryTextInputLayout = categoryTextInputLayout;
    this.deleteButton = deleteButton;
    this.distanceButton = distanceButton;
    this.distanceTextInputEditText = distanceTextInputEditText;
    this.distanceTextInputLayout = distanceTextInputLayout;
    this.dividerView = dividerView;
    this.fullNameTextView = fullNameTextView;
    this.noteTextInputEditText = noteTextInputEditText;
    this.noteTextInputLayout = noteTextInputLayout;
    this.photoImageView = photoImageView;
    this.placeholderView = placeholderView;
    this.roundTripTextInputEditText = roundTripTextInputEditText;
    this.roundTripTextInputLayout = roundTripTextInputLayout;
    this.saveButton = saveButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toggleGroup = toggleGroup;
    this.travelTimeAmountButton = travelTimeAmountButton;
    this.travelTimeFrameLayout = travelTimeFrameLayout;
    this.travelTimeProgressBar = travelTimeProgressBar;
    this.travelTimeTextInputEditText = travelTimeTextInputEditText;
    this.travelTimeTextInputLayout = travelTimeTextInputLayout;
    this.travelTimeTimeButton = travelTimeTimeButton;
    this.travelTimeToggleGroup = travelTimeToggleGroup;
    this.vendorTextInputEditText = vendorTextInputEditText;
    this.vendorTextInputLayout = vendorTextInputLayout;
  }

  /**
   * Returns the same object on every call, and it is the top of the tree that holds every field's
   * view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot make layout params for the root, so the root's layout_
   * attributes from the XML do not apply until it is added to a container with params of its own.
   */
  @NonNull
  public static ExpensesActivityExpenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params of that parent's type for the root,
   * even though the root is not attached during inflation.
   */
  @NonNull
  public static ExpensesActivityExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // instead of the layout's root, and bind would then get the wrong view.
    View root = inflater.inflate(R.layout.expenses_activity_expense_detail, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs. If bind then throws for a missing view, the root stays
    // attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. Lookups run in a fixed order and stop at the first
   * null, so when several views are missing only the earliest in this order is reported. The
   * root's class is checked last, by the cast at the return.
   */
  @NonNull
  public static ExpensesActivityExpenseDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error below.
    int id;
    // The labelled block gives one way out for every failure: each break jumps past the return
    // straight to the error code. The block ends in return, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.amountButton;
      // findChildViewById searches below rootView and returns null when no descendant has this id.
      // A view that has the id but is of another class causes a ClassCastException on this
      // assignment instead of a break.
      MaterialButton amountButton = ViewBindings.findChildViewById(rootView, id);
      if (amountButton == null) {
        break missingId;
      }

      id = R.id.amountTextInputEditText;
      TextInputEditText amountTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputEditText == null) {
        break missingId;
      }

      id = R.id.amountTextInputLayout;
      TextInputLayout amountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.attachmentImageButton;
      ImageButton attachmentImageButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImageButton == null) {
        break missingId;
      }

      id = R.id.attachmentProgressBar;
      ContentLoadingProgressBar attachmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentProgressBar == null) {
        break missingId;
      }

      id = R.id.backImageButton;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.categoryLinearLayout;
      LinearLayout categoryLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLinearLayout == null) {
        break missingId;
      }

      id = R.id.categoryTextInputEditText;
      TextInputEditText categoryTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextInputEditText == null) {
        break missingId;
      }

      id = R.id.categoryTextInputLayout;
      TextInputLayout categoryTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      LoadingButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.distanceButton;
      MaterialButton distanceButton = ViewBindings.findChildViewById(rootView, id);
      if (distanceButton == null) {
        break missingId;
      }

      id = R.id.distanceTextInputEditText;
      TextInputEditText distanceTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextInputEditText == null) {
        break missingId;
      }

      id = R.id.distanceTextInputLayout;
      TextInputLayout distanceTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextInputLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Because the type is plain View, this lookup checks only that the view is present, never
      // its class.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fullNameTextView;
      TextView fullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextView == null) {
        break missingId;
      }

      id = R.id.noteTextInputEditText;
      TextInputEditText noteTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteTextInputEditText == null) {
        break missingId;
      }

      id = R.id.noteTextInputLayout;
      TextInputLayout noteTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteTextInputLayout == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      ImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.roundTripTextInputEditText;
      TextInputEditText roundTripTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (roundTripTextInputEditText == null) {
        break missingId;
      }

      id = R.id.roundTripTextInputLayout;
      TextInputLayout roundTripTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundTripTextInputLayout == null) {
        break missingId;
      }

      id = R.id.saveButton;
      LoadingButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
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

      id = R.id.travelTimeAmountButton;
      MaterialButton travelTimeAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeAmountButton == null) {
        break missingId;
      }

      id = R.id.travelTimeFrameLayout;
      FrameLayout travelTimeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeFrameLayout == null) {
        break missingId;
      }

      id = R.id.travelTimeProgressBar;
      ContentLoadingProgressBar travelTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeProgressBar == null) {
        break missingId;
      }

      id = R.id.travelTimeTextInputEditText;
      TextInputEditText travelTimeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.travelTimeTextInputLayout;
      TextInputLayout travelTimeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.travelTimeTimeButton;
      MaterialButton travelTimeTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeTimeButton == null) {
        break missingId;
      }

      id = R.id.travelTimeToggleGroup;
      MaterialButtonToggleGroup travelTimeToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (travelTimeToggleGroup == null) {
        break missingId;
      }

      id = R.id.vendorTextInputEditText;
      TextInputEditText vendorTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (vendorTextInputEditText == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every constructor argument except the root is
      // known to be non-null.
      id = R.id.vendorTextInputLayout;
      TextInputLayout vendorTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (vendorTextInputLayout == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. Example: a tree with every id but a
      // FrameLayout root gets here and fails at the LinearLayout cast with a ClassCastException,
      // not the missing-view error.
      return new ExpensesActivityExpenseDetailBinding((LinearLayout) rootView, amountButton,
          amountTextInputEditText, amountTextInputLayout, attachmentImageButton,
          attachmentProgressBar, backImageButton, cardView, categoryLinearLayout,
          categoryTextInputEditText, categoryTextInputLayout, deleteButton, distanceButton,
          distanceTextInputEditText, distanceTextInputLayout, dividerView, fullNameTextView,
          noteTextInputEditText, noteTextInputLayout, photoImageView, placeholderView,
          roundTripTextInputEditText, roundTripTextInputLayout, saveButton, swipeRefreshLayout,
          toggleGroup, travelTimeAmountButton, travelTimeFrameLayout, travelTimeProgressBar,
          travelTimeTextInputEditText, travelTimeTextInputLayout, travelTimeTimeButton,
          travelTimeToggleGroup, vendorTextInputEditText, vendorTextInputLayout);
    }
    // id still holds the id whose lookup came back null. Example: if only vendorTextInputLayout is
    // absent, the 33 lookups before it pass, the break leaves id at R.id.vendorTextInputLayout,
    // and getResourceName gives a name of the form package:id/vendorTextInputLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object exists once this is thrown, and the exception type is
    // NullPointerException, so handlers written for other exception types do not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the accounts screen layout. inflate loads
 * R.layout.accounts_activity_accounts and hands the root to bind, which looks up seven required
 * child views by id and stores them, with the root, in final fields. Callers either inflate a new
 * hierarchy or call bind on one already inflated; in both cases every field is set once in the
 * constructor and never changes. A layout lacking any of the seven ids makes bind throw rather
 * than return a partly filled binding.
 */
package com.raltania.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.accounts.R;
import com.raltania.core.presentation.views.custom.PlaceholderView;

public final class AccountsActivityAccountsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which the ViewBinding interface requires; it is
   * typed LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final CardView informationCardView;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ImageButton toolbarBackImageButton;

  private AccountsActivityAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull CardView informationCardView,
      @NonNull TextView informationTextView, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ImageButton toolbarBackImageButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.informationCardView = informationCardView;
    this.informationTextView = informationTextView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarBackImageButton = toolbarBackImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountsActivityAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent LayoutParams and is not attached, so the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountsActivityAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching is
    // deferred with false so that the returned view is the layout's own root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.accounts_activity_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountsActivityAccountsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // On the first null lookup the code breaks out of this labeled block with id naming that view.
    // The checks run in field order, so if several views are missing only the first in this order
    // is reported.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.informationCardView;
      CardView informationCardView = ViewBindings.findChildViewById(rootView, id);
      if (informationCardView == null) {
        break missingId;
      }

      id = R.id.informationTextView;
      TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarBackImageButton;
      ImageButton toolbarBackImageButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackImageButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a layout root that is not a LinearLayout
      // fails this cast with ClassCastException.
      return new AccountsActivityAccountsBinding((LinearLayout) rootView, contentView,
          informationCardView, informationTextView, placeholderView, recyclerView,
          swipeRefreshLayout, toolbarBackImageButton);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // recyclerView is reported by its entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the caller_item_quick_dial layout, a CardView root containing an audio image, a languages
 * text, a service type text and a video image. The inflate overloads inflate this layout and defer
 * to bind. bind looks up the four children by id and constructs the binding only if all are found.
 * getRoot returns the CardView for a list or container to show.
 */
package com.raltania.caller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.caller.R;

public final class CallerItemQuickDialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView audioImageView;

  @NonNull
  public final TextView languagesTextView;

  @NonNull
  public final TextView serviceTypeTextView;

  @NonNull
  public final ImageView videoImageView;

  /**
   * Private, so instances come only from bind with all four child references found.
   */
  private CallerItemQuickDialBinding(@NonNull CardView rootView, @NonNull ImageView audioImageView,
      @NonNull TextView languagesTextView, @NonNull TextView serviceTypeTextView,
      @NonNull ImageView videoImageView) {
    this.rootView = rootView;
    this.audioImageView = audioImageView;
    this.languagesTextView = languagesTextView;
    this.serviceTypeTextView = serviceTypeTextView;
    this.videoImageView = videoImageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallerItemQuickDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallerItemQuickDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the CardView itself; the addView below attaches
    // it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.caller_item_quick_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallerItemQuickDialBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id".
    int id;
    // Only a break on a missing view leaves this block without returning, so the code after it is
    // the error path.
    missingId: {
      // Storing id before each lookup lets the error path name the failure. For example, if
      // audioImageView and languagesTextView are found but serviceTypeTextView is not, id is
      // R.id.serviceTypeTextView and videoImageView is never searched.
      id = R.id.audioImageView;
      ImageView audioImageView = ViewBindings.findChildViewById(rootView, id);
      if (audioImageView == null) {
        break missingId;
      }

      id = R.id.languagesTextView;
      TextView languagesTextView = ViewBindings.findChildViewById(rootView, id);
      if (languagesTextView == null) {
        break missingId;
      }

      id = R.id.serviceTypeTextView;
      TextView serviceTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeTextView == null) {
        break missingId;
      }

      id = R.id.videoImageView;
      ImageView videoImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoImageView == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView; any other root class throws ClassCastException
      // at this cast.
      return new CallerItemQuickDialBinding((CardView) rootView, audioImageView, languagesTextView,
          serviceTypeTextView, videoImageView);
    }
    // Reports the failing view by its resource name in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

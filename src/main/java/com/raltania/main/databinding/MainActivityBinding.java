/*
 * Inflates or binds main_activity and keeps nine views, the root DrawerLayout among them. Both
 * inflate methods end in bind, which looks each other view up below the root in a fixed order and
 * stops at the first one missing, throwing with that id's resource name.
 */
package com.raltania.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltania.core.presentation.views.custom.ImageBadgeButton;
import com.raltania.main.R;
import com.raltania.main.presentation.views.OnlineStatusView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for R.layout.main_activity. The root DrawerLayout is also bound as drawerLayout.
 */
public final class MainActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageButton advancedOptionsImageButton;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageBadgeButton navigationImageBadgeButton;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final OnlineStatusView onlineStatusView;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final TextView versionTextView;

  /**
   * Takes the root and each bound view in field order; reached only through bind, once every
   * lookup has succeeded.
   */
  private MainActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull ImageButton advancedOptionsImageButton,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout frameLayout, @NonNull ImageBadgeButton navigationImageBadgeButton,
      @NonNull NavigationView navigationView, @NonNull OnlineStatusView onlineStatusView,
      @NonNull TextView toolbarTitleTextView, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.advancedOptionsImageButton = advancedOptionsImageButton;
    this.bottomNavigationView = bottomNavigationView;
    this.drawerLayout = drawerLayout;
    this.frameLayout = frameLayout;
    this.navigationImageBadgeButton = navigationImageBadgeButton;
    this.navigationView = navigationView;
    this.onlineStatusView = onlineStatusView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can name the first view not found.
    int id;
    // Each null lookup breaks out of this block; lookups run in field order, so with
    // advancedOptionsImageButton and versionTextView both missing only the first is reported.
    missingId: {
      id = R.id.advancedOptionsImageButton;
      ImageButton advancedOptionsImageButton = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptionsImageButton == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // Not looked up: this is the root, and a root that is not a DrawerLayout throws
      // ClassCastException here, after the first two lookups have passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.navigationImageBadgeButton;
      ImageBadgeButton navigationImageBadgeButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationImageBadgeButton == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.onlineStatusView;
      OnlineStatusView onlineStatusView = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new MainActivityBinding((DrawerLayout) rootView, advancedOptionsImageButton,
          bottomNavigationView, drawerLayout, frameLayout, navigationImageBadgeButton,
          navigationView, onlineStatusView, toolbarTitleTextView, versionTextView);
    }
    // getResourceName turns the id into its package-qualified name; an id with no resource makes
    // it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

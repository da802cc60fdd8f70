/*
 * Binds the main page layout to typed fields: a DrawerLayout root, a content frame, a ScrollView
 * left drawer, a nested title bar and eleven TextView buttons. Both inflate overloads end in bind,
 * which looks each child up by id, stops at the first missing one and throws, so a returned
 * binding has every field filled. The nested title bar is bound through TitleBarBinding.bind, and
 * its failures pass straight out. Callers show getRoot and set text and listeners through the
 * public fields.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class PageMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnDeleteAccount;

  @NonNull
  public final TextView btnFactory;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnQa;

  @NonNull
  public final TextView btnRecheck;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnSales;

  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView btnToday;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Holds the same DrawerLayout object as rootView, since bind casts the root itself instead of
   * searching for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ScrollView leftDrawer;

  /**
   * Binding of the included title bar, built by TitleBarBinding.bind from the view with id
   * toolbar; its children are reached through that binding's own fields.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  private PageMainBinding(@NonNull DrawerLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnDeleteAccount, @NonNull TextView btnFactory, @NonNull TextView btnLogin,
      @NonNull TextView btnLogout, @NonNull TextView btnQa, @NonNull TextView btnRecheck,
      @NonNull TextView btnReport, @NonNull TextView btnSales, @NonNull TextView btnScan,
      @NonNull TextView btnToday, @NonNull FrameLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull ScrollView leftDrawer,
      @NonNull TitleBarBinding toolbar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnFactory = btnFactory;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnQa = btnQa;
    this.btnRecheck = btnRecheck;
    this.btnReport = btnReport;
    this.btnSales = btnSales;
    this.btnScan = btnScan;
    this.btnToday = btnToday;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent is passed only so the root's layout params
    // are built for that container, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.page_main, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      TextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_factory;
      TextView btnFactory = ViewBindings.findChildViewById(rootView, id);
      if (btnFactory == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_qa;
      TextView btnQa = ViewBindings.findChildViewById(rootView, id);
      if (btnQa == null) {
        break missingId;
      }

      id = R.id.btn_recheck;
      TextView btnRecheck = ViewBindings.findChildViewById(rootView, id);
      if (btnRecheck == null) {
        break missingId;
      }

      id = R.id.btn_report;
      TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_sales;
      TextView btnSales = ViewBindings.findChildViewById(rootView, id);
      if (btnSales == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_today;
      TextView btnToday = ViewBindings.findChildViewById(rootView, id);
      if (btnToday == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // No lookup here: the root itself is the drawer, and a root that is not a DrawerLayout fails
      // this cast with a ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ScrollView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because the title bar is bound separately; if this id is found but
      // a title bar child is missing, TitleBarBinding.bind throws and names that child instead.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      return new PageMainBinding((DrawerLayout) rootView, btnClose, btnDeleteAccount, btnFactory,
          btnLogin, btnLogout, btnQa, btnRecheck, btnReport, btnSales, btnScan, btnToday,
          contentFrame, drawerLayout, leftDrawer, binding_toolbar);
    }
    // id still holds the value set before the failed lookup, so the message names the first
    // missing view; if btn_close is found but btn_delete_account is not, it names
    // btn_delete_account and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

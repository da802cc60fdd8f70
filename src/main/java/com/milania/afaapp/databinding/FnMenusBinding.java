/*
 * Binds the fn_menus layout, a ScrollView holding ten menu controls, to final fields. inflate
 * builds the tree and passes its root to bind. bind finds each control by ID in a fixed order and
 * stops at the first one that is absent, reporting that ID's resource name in a
 * NullPointerException. All ten must be present for an instance to exist, so no field is ever
 * null.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class FnMenusBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnFactory;

  /**
   * Unlike the other nine controls this one is an ImageView. If the layout declares a view type
   * that is not an ImageView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnHome;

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

  /**
   * Declared as a TextView here, while fn_recheck_search declares its own btn_scan under the same
   * type; each binding types the ID by its own layout.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView btnToday;

  private FnMenusBinding(@NonNull ScrollView rootView, @NonNull TextView btnFactory,
      @NonNull ImageView btnHome, @NonNull TextView btnLogin, @NonNull TextView btnLogout,
      @NonNull TextView btnQa, @NonNull TextView btnRecheck, @NonNull TextView btnReport,
      @NonNull TextView btnSales, @NonNull TextView btnScan, @NonNull TextView btnToday) {
    this.rootView = rootView;
    this.btnFactory = btnFactory;
    this.btnHome = btnHome;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.btnQa = btnQa;
    this.btnRecheck = btnRecheck;
    this.btnReport = btnReport;
    this.btnSales = btnSales;
    this.btnScan = btnScan;
    this.btnToday = btnToday;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FnMenusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnMenusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind. The manual
    // addView below attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fn_menus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnMenusBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups share the one id variable. Example: if btn_logout is the only missing view, the
    // first three succeed, the fourth breaks out with id set to R.id.btn_logout, and the exception
    // names that ID.
    missingId: {
      id = R.id.btn_factory;
      TextView btnFactory = ViewBindings.findChildViewById(rootView, id);
      if (btnFactory == null) {
        break missingId;
      }

      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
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

      // Reached only when all ten lookups succeeded. The cast needs the root to be a ScrollView.
      return new FnMenusBinding((ScrollView) rootView, btnFactory, btnHome, btnLogin, btnLogout,
          btnQa, btnRecheck, btnReport, btnSales, btnScan, btnToday);
    }
    // The message uses the resource name, not the raw integer, so the missing view can be
    // identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

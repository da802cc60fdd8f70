/*
 * Binds the title bar layout, a RelativeLayout with two ImageViews (btn_back, btn_menus) and two
 * TextViews (btn_info, lbl_Title), to typed fields. It is used standalone through inflate, or
 * nested when PageMainBinding.bind passes its toolbar view to bind here. In either case bind
 * checks all four ids and throws on the first absent one.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnInfo is a TextView while btnBack and btnMenus are ImageViews; each field's type must match
   * the layout, or the lookup's cast fails.
   */
  @NonNull
  public final TextView btnInfo;

  @NonNull
  public final ImageView btnMenus;

  @NonNull
  public final TextView lblTitle;

  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnInfo, @NonNull ImageView btnMenus, @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnInfo = btnInfo;
    this.btnMenus = btnMenus;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so bind receives the title bar root rather than the parent;
    // attachToParent adds it afterward and then requires a non-null parent.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_info;
      TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_menus;
      ImageView btnMenus = ViewBindings.findChildViewById(rootView, id);
      if (btnMenus == null) {
        break missingId;
      }

      id = R.id.lbl_Title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      return new TitleBarBinding((RelativeLayout) rootView, btnBack, btnInfo, btnMenus, lblTitle);
    }
    // When reached from PageMainBinding.bind, this exception passes out of that call, so the
    // message names the title bar child, such as btn_info, rather than toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

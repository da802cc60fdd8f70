/*
 * Binds the fn_recheck_search layout: a ScrollView root with buttons, labels, edit fields and a
 * LinearLayout container, exposed as sixteen final fields. inflate builds the tree and gives its
 * root to bind. bind resolves every ID in a fixed order and creates the instance only when all are
 * found; otherwise it throws on the first missing one. Field names are the IDs with underscores
 * removed and the next letter capitalised, so lbl_Code becomes lblCode.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class FnRecheckSearchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnByCode;

  @NonNull
  public final Button btnByName;

  @NonNull
  public final Button btnByOrg;

  @NonNull
  public final Button btnByPhone;

  @NonNull
  public final Button btnGoScan;

  /**
   * Named like a button but typed as TextView. The other five search controls are Buttons, so
   * click handling for this one goes through the TextView type.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView lblCode;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextView lblOrg;

  @NonNull
  public final TextView lblPhone;

  @NonNull
  public final TextView lblScan;

  /**
   * A LinearLayout container; the views inside it are reached through this field or through their
   * own fields, not through a separate binding.
   */
  @NonNull
  public final LinearLayout llScan;

  /**
   * txt_Name and txt_Phone also appear in fn_report; the lookup only searches this layout's root,
   * so the shared IDs resolve to this screen's fields.
   */
  @NonNull
  public final EditText txtCode;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final EditText txtOrg;

  @NonNull
  public final EditText txtPhone;

  private FnRecheckSearchBinding(@NonNull ScrollView rootView, @NonNull Button btnByCode,
      @NonNull Button btnByName, @NonNull Button btnByOrg, @NonNull Button btnByPhone,
      @NonNull Button btnGoScan, @NonNull TextView btnScan, @NonNull TextView lblCode,
      @NonNull TextView lblName, @NonNull TextView lblOrg, @NonNull TextView lblPhone,
      @NonNull TextView lblScan, @NonNull LinearLayout llScan, @NonNull EditText txtCode,
      @NonNull EditText txtName, @NonNull EditText txtOrg, @NonNull EditText txtPhone) {
    this.rootView = rootView;
    this.btnByCode = btnByCode;
    this.btnByName = btnByName;
    this.btnByOrg = btnByOrg;
    this.btnByPhone = btnByPhone;
    this.btnGoScan = btnGoScan;
    this.btnScan = btnScan;
    this.lblCode = lblCode;
    this.lblName = lblName;
    this.lblOrg = lblOrg;
    this.lblPhone = lblPhone;
    this.lblScan = lblScan;
    this.llScan = llScan;
    this.txtCode = txtCode;
    this.txtName = txtName;
    this.txtOrg = txtOrg;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FnRecheckSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnRecheckSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. Setting attachToParent with a
    // null parent fails at the addView call.
    View root = inflater.inflate(R.layout.fn_recheck_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnRecheckSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id naming the failed view. Example: if txt_Org is missing,
    // the thirteen earlier lookups pass and the exception names txt_Org, while txt_Phone is never
    // checked.
    missingId: {
      id = R.id.btn_byCode;
      Button btnByCode = ViewBindings.findChildViewById(rootView, id);
      if (btnByCode == null) {
        break missingId;
      }

      id = R.id.btn_byName;
      Button btnByName = ViewBindings.findChildViewById(rootView, id);
      if (btnByName == null) {
        break missingId;
      }

      id = R.id.btn_byOrg;
      Button btnByOrg = ViewBindings.findChildViewById(rootView, id);
      if (btnByOrg == null) {
        break missingId;
      }

      id = R.id.btn_byPhone;
      Button btnByPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnByPhone == null) {
        break missingId;
      }

      id = R.id.btn_go_scan;
      Button btnGoScan = ViewBindings.findChildViewById(rootView, id);
      if (btnGoScan == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      // The IDs keep their mixed case, so an ID renamed in the layout, for example to lbl_code,
      // changes the R.id constant this line needs.
      id = R.id.lbl_Code;
      TextView lblCode = ViewBindings.findChildViewById(rootView, id);
      if (lblCode == null) {
        break missingId;
      }

      id = R.id.lbl_Name;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
        break missingId;
      }

      id = R.id.lbl_Org;
      TextView lblOrg = ViewBindings.findChildViewById(rootView, id);
      if (lblOrg == null) {
        break missingId;
      }

      id = R.id.lbl_Phone;
      TextView lblPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.lbl_Scan;
      TextView lblScan = ViewBindings.findChildViewById(rootView, id);
      if (lblScan == null) {
        break missingId;
      }

      id = R.id.ll_Scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.txt_Code;
      EditText txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txt_Name;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_Org;
      EditText txtOrg = ViewBindings.findChildViewById(rootView, id);
      if (txtOrg == null) {
        break missingId;
      }

      id = R.id.txt_Phone;
      EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which groups by field name, not by
      // position in the layout. The cast requires a ScrollView root.
      return new FnRecheckSearchBinding((ScrollView) rootView, btnByCode, btnByName, btnByOrg,
          btnByPhone, btnGoScan, btnScan, lblCode, lblName, lblOrg, lblPhone, lblScan, llScan,
          txtCode, txtName, txtOrg, txtPhone);
    }
    // The resource name gives a readable ID for the exception message; the integer alone would
    // only match a value in R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

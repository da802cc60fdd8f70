/*
 * Gives typed access to the views of the fn_search layout, whose root is a ScrollView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and calls the private constructor only after every lookup succeeds, so no field of a returned
 * instance is null. If any listed id is missing from the tree, bind throws instead of returning an
 * object.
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

public final class FnSearchBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with its concrete ScrollView type.
   */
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
   * Named like the buttons but typed as TextView, so only TextView members are reachable without a
   * cast.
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

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final EditText txtCode;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final EditText txtOrg;

  @NonNull
  public final EditText txtPhone;

  /**
   * Private, so bind is the only way to get an instance, and the non-null contract on every field
   * rests on its checks.
   */
  private FnSearchBinding(@NonNull ScrollView rootView, @NonNull Button btnByCode,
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

  /**
   * Narrows ViewBinding.getRoot's View return type to ScrollView, so callers can use scroll
   * methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout_ attributes are not turned into
   * LayoutParams, and the view is attached nowhere.
   */
  @NonNull
  public static FnSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than parent,
    // and bind needs that root. parent, when given, only supplies the root's LayoutParams here.
    View root = inflater.inflate(R.layout.fn_search, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching. On the first null, break skips the return and
    // lands at the throw with id still holding the missing one. For example, if btn_byCode and
    // txt_Phone are both absent, only btn_byCode is reported.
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

      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new FnSearchBinding((ScrollView) rootView, btnByCode, btnByName, btnByOrg, btnByPhone,
          btnGoScan, btnScan, lblCode, lblName, lblOrg, lblPhone, lblScan, llScan, txtCode, txtName,
          txtOrg, txtPhone);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

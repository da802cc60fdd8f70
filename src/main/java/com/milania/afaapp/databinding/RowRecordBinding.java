/*
 * Binds a record row, a LinearLayout with five labels (lbl_Address, lbl_Code, lbl_Farmer,
 * lbl_Serial, lbl_Status), to typed fields. Both inflate overloads end in bind, which looks the
 * labels up in a fixed order. It returns a fully filled binding or throws, naming the first label
 * that is absent.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class RowRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblAddress;

  @NonNull
  public final TextView lblCode;

  @NonNull
  public final TextView lblFarmer;

  @NonNull
  public final TextView lblSerial;

  @NonNull
  public final TextView lblStatus;

  private RowRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView lblAddress,
      @NonNull TextView lblCode, @NonNull TextView lblFarmer, @NonNull TextView lblSerial,
      @NonNull TextView lblStatus) {
    this.rootView = rootView;
    this.lblAddress = lblAddress;
    this.lblCode = lblCode;
    this.lblFarmer = lblFarmer;
    this.lblSerial = lblSerial;
    this.lblStatus = lblStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row's own root rather than the
    // parent, and that root is what bind needs as its argument.
    View root = inflater.inflate(R.layout.row_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.lbl_Address;
      // Each lookup also casts to TextView, so a view with this id but of another type fails with
      // a ClassCastException instead of the missing-view error.
      TextView lblAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress == null) {
        break missingId;
      }

      id = R.id.lbl_Code;
      TextView lblCode = ViewBindings.findChildViewById(rootView, id);
      if (lblCode == null) {
        break missingId;
      }

      id = R.id.lbl_Farmer;
      TextView lblFarmer = ViewBindings.findChildViewById(rootView, id);
      if (lblFarmer == null) {
        break missingId;
      }

      id = R.id.lbl_Serial;
      TextView lblSerial = ViewBindings.findChildViewById(rootView, id);
      if (lblSerial == null) {
        break missingId;
      }

      id = R.id.lbl_Status;
      TextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      return new RowRecordBinding((LinearLayout) rootView, lblAddress, lblCode, lblFarmer,
          lblSerial, lblStatus);
    }
    // For instance, with lbl_Address, lbl_Code and lbl_Farmer present but lbl_Serial absent, id is
    // lbl_Serial here and lbl_Status is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

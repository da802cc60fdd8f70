/*
 * Binds one crop row, a LinearLayout root with two labels, to typed fields; both inflate overloads
 * finish in bind, which returns a binding only when both labels are found.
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

public final class RowCropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblArea;

  @NonNull
  public final TextView lblCrop;

  private RowCropBinding(@NonNull LinearLayout rootView, @NonNull TextView lblArea,
      @NonNull TextView lblCrop) {
    this.rootView = rootView;
    this.lblArea = lblArea;
    this.lblCrop = lblCrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but never attached to here, so its layout params apply; attaching
    // happens below only when asked, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.row_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCropBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.lbl_Area;
      TextView lblArea = ViewBindings.findChildViewById(rootView, id);
      if (lblArea == null) {
        break missingId;
      }

      id = R.id.lbl_Crop;
      TextView lblCrop = ViewBindings.findChildViewById(rootView, id);
      if (lblCrop == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new RowCropBinding((LinearLayout) rootView, lblArea, lblCrop);
    }
    // If lbl_Area is missing, lbl_Crop is never looked up and the error names lbl_Area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

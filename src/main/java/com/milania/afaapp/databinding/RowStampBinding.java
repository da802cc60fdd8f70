/*
 * Binds one stamp table row, a TableRow with four labels (lbl_Crop, lbl_EDate, lbl_Mark,
 * lbl_SDate), to typed fields. Every inflate path ends in bind, which fills all four fields or
 * throws on the first one missing.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class RowStampBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView lblCrop;

  @NonNull
  public final TextView lblEDate;

  @NonNull
  public final TextView lblMark;

  @NonNull
  public final TextView lblSDate;

  private RowStampBinding(@NonNull TableRow rootView, @NonNull TextView lblCrop,
      @NonNull TextView lblEDate, @NonNull TextView lblMark, @NonNull TextView lblSDate) {
    this.rootView = rootView;
    this.lblCrop = lblCrop;
    this.lblEDate = lblEDate;
    this.lblMark = lblMark;
    this.lblSDate = lblSDate;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the row is added to it below when
    // attachToParent is set, and then parent must not be null.
    View root = inflater.inflate(R.layout.row_stamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStampBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order lbl_Crop, lbl_EDate, lbl_Mark, lbl_SDate decides which id the error names
      // when several are missing.
      id = R.id.lbl_Crop;
      TextView lblCrop = ViewBindings.findChildViewById(rootView, id);
      if (lblCrop == null) {
        break missingId;
      }

      id = R.id.lbl_EDate;
      TextView lblEDate = ViewBindings.findChildViewById(rootView, id);
      if (lblEDate == null) {
        break missingId;
      }

      id = R.id.lbl_Mark;
      TextView lblMark = ViewBindings.findChildViewById(rootView, id);
      if (lblMark == null) {
        break missingId;
      }

      id = R.id.lbl_SDate;
      TextView lblSDate = ViewBindings.findChildViewById(rootView, id);
      if (lblSDate == null) {
        break missingId;
      }

      // The root must be a TableRow; any other root type throws a ClassCastException here, after
      // all four labels were found.
      return new RowStampBinding((TableRow) rootView, lblCrop, lblEDate, lblMark, lblSDate);
    }
    // If both lbl_EDate and lbl_SDate are missing, the break happens at lbl_EDate, so only that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

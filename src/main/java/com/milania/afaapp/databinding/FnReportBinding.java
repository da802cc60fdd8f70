/*
 * Binds the fn_report layout: a ScrollView with action buttons, a picture control, text inputs,
 * labels and a TableLayout. These are exposed as eleven final fields alongside the root. inflate
 * builds the view tree and passes its root to bind. bind looks up each ID in order and either
 * builds the instance from all eleven views or throws a NullPointerException naming the first
 * absent ID.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class FnReportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * A Button here, while dialog_text_box binds its own btn_cancel as a TextView; the type in each
   * binding follows its own layout.
   */
  @NonNull
  public final Button btnCancel;

  /**
   * An ImageView despite the button-style name. Any non-ImageView view with this ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView btnPicture;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final TextView lblNotice;

  /**
   * Typed as a TextView, so the binding treats it as text, not as a selection widget.
   */
  @NonNull
  public final TextView optType;

  /**
   * Held as a TableLayout container; its rows are not bound here, so code that fills it must work
   * through the TableLayout itself.
   */
  @NonNull
  public final TableLayout photoTable;

  @NonNull
  public final EditText txtContent;

  @NonNull
  public final EditText txtLocation;

  @NonNull
  public final EditText txtMail;

  @NonNull
  public final EditText txtName;

  @NonNull
  public final EditText txtPhone;

  private FnReportBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull ImageView btnPicture, @NonNull Button btnReport, @NonNull TextView lblNotice,
      @NonNull TextView optType, @NonNull TableLayout photoTable, @NonNull EditText txtContent,
      @NonNull EditText txtLocation, @NonNull EditText txtMail, @NonNull EditText txtName,
      @NonNull EditText txtPhone) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPicture = btnPicture;
    this.btnReport = btnReport;
    this.lblNotice = lblNotice;
    this.optType = optType;
    this.photoTable = photoTable;
    this.txtContent = txtContent;
    this.txtLocation = txtLocation;
    this.txtMail = txtMail;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FnReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind needs. Attaching is
    // done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fn_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnReportBinding bind(@NonNull View rootView) {
    int id;
    // Example of the exit path: if photoTable is missing, the first five lookups succeed, the
    // sixth breaks out with id set to R.id.photoTable, and no later lookup runs.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_picture;
      ImageView btnPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btn_report;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.lbl_Notice;
      TextView lblNotice = ViewBindings.findChildViewById(rootView, id);
      if (lblNotice == null) {
        break missingId;
      }

      id = R.id.opt_type;
      TextView optType = ViewBindings.findChildViewById(rootView, id);
      if (optType == null) {
        break missingId;
      }

      id = R.id.photoTable;
      TableLayout photoTable = ViewBindings.findChildViewById(rootView, id);
      if (photoTable == null) {
        break missingId;
      }

      id = R.id.txt_Content;
      EditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_Location;
      EditText txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txt_Mail;
      EditText txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txt_Name;
      EditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_Phone;
      EditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed. The cast requires the root to be a ScrollView.
      return new FnReportBinding((ScrollView) rootView, btnCancel, btnPicture, btnReport, lblNotice,
          optType, photoTable, txtContent, txtLocation, txtMail, txtName, txtPhone);
    }
    // Converts the failing ID to its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

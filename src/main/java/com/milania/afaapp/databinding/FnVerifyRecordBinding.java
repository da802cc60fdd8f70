/*
 * Gives typed access to the twenty-seven views of the fn_verify_record layout, whose root is a
 * ScrollView. Callers get an instance from inflate, which builds the tree and passes it to bind,
 * or from bind on a tree that is already inflated. bind looks up each child id in a fixed order
 * and calls the private constructor only once all are found. So every public field is non-null on
 * any instance, and a layout missing ids fails at once with a NullPointerException naming the
 * first missing one.
 */
package com.milania.afaapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milania.afaapp.R;

public final class FnVerifyRecordBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound as a LinearLayout container, not a control. The same holds for btnsCreate,
   * groupCheckResult, groupClass and groupLocation.
   */
  @NonNull
  public final LinearLayout barModify;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  /**
   * Named as a button but typed as ImageView. It can still take a click listener, since any View
   * accepts an OnClickListener.
   */
  @NonNull
  public final ImageView btnPicture;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout btnsCreate;

  @NonNull
  public final TableLayout cropTable;

  @NonNull
  public final LinearLayout groupCheckResult;

  @NonNull
  public final LinearLayout groupClass;

  @NonNull
  public final LinearLayout groupLocation;

  @NonNull
  public final TextView lblAddress;

  @NonNull
  public final TextView lblClass;

  @NonNull
  public final TextView lblCode;

  @NonNull
  public final TextView lblFarmer;

  @NonNull
  public final TextView lblOrg;

  @NonNull
  public final TextView lblPhone;

  /**
   * optionStatus, optionStatusError and optionStatusNormal are bound separately. Code can query
   * the RadioGroup's checked id or each RadioButton's own state without a lookup.
   */
  @NonNull
  public final RadioGroup optionStatus;

  @NonNull
  public final RadioButton optionStatusError;

  @NonNull
  public final RadioButton optionStatusNormal;

  @NonNull
  public final TableLayout photoTable;

  @NonNull
  public final TableLayout stampTable;

  @NonNull
  public final TextView tvCheckResult;

  /**
   * txtActCheckContent and txtVerifyClass are TextViews, while txtContent and txtLocation are
   * EditTexts, so the txt prefix does not tell the type.
   */
  @NonNull
  public final TextView txtActCheckContent;

  @NonNull
  public final EditText txtContent;

  @NonNull
  public final EditText txtLocation;

  @NonNull
  public final TextView txtVerifyClass;

  /**
   * Private; instances exist only through bind, which supplies all twenty-eight arguments after
   * checking each view for null.
   */
  private FnVerifyRecordBinding(@NonNull ScrollView rootView, @NonNull LinearLayout barModify,
      @NonNull Button btnCancel, @NonNull Button btnDelete, @NonNull ImageView btnPicture,
      @NonNull Button btnReport, @NonNull Button btnUpdate, @NonNull LinearLayout btnsCreate,
      @NonNull TableLayout cropTable, @NonNull LinearLayout groupCheckResult,
      @NonNull LinearLayout groupClass, @NonNull LinearLayout groupLocation,
      @NonNull TextView lblAddress, @NonNull TextView lblClass, @NonNull TextView lblCode,
      @NonNull TextView lblFarmer, @NonNull TextView lblOrg, @NonNull TextView lblPhone,
      @NonNull RadioGroup optionStatus, @NonNull RadioButton optionStatusError,
      @NonNull RadioButton optionStatusNormal, @NonNull TableLayout photoTable,
      @NonNull TableLayout stampTable, @NonNull TextView tvCheckResult,
      @NonNull TextView txtActCheckContent, @NonNull EditText txtContent,
      @NonNull EditText txtLocation, @NonNull TextView txtVerifyClass) {
    this.rootView = rootView;
    this.barModify = barModify;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnPicture = btnPicture;
    this.btnReport = btnReport;
    this.btnUpdate = btnUpdate;
    this.btnsCreate = btnsCreate;
    this.cropTable = cropTable;
    this.groupCheckResult = groupCheckResult;
    this.groupClass = groupClass;
    this.groupLocation = groupLocation;
    this.lblAddress = lblAddress;
    this.lblClass = lblClass;
    this.lblCode = lblCode;
    this.lblFarmer = lblFarmer;
    this.lblOrg = lblOrg;
    this.lblPhone = lblPhone;
    this.optionStatus = optionStatus;
    this.optionStatusError = optionStatusError;
    this.optionStatusNormal = optionStatusNormal;
    this.photoTable = photoTable;
    this.stampTable = stampTable;
    this.tvCheckResult = tvCheckResult;
    this.txtActCheckContent = txtActCheckContent;
    this.txtContent = txtContent;
    this.txtLocation = txtLocation;
    this.txtVerifyClass = txtVerifyClass;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not turned into LayoutParams, and
   * nothing is attached.
   */
  @NonNull
  public static FnVerifyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnVerifyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root, which bind casts to
    // ScrollView. parent, when given, only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fn_verify_record, parent, false);
    // Requires a non-null parent, since addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnVerifyRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so on break it still names the view that came back null,
    // and the throw below reads it.
    missingId: {
      id = R.id.bar_modify;
      // This is the first check. If bar_modify and txt_verifyClass were both absent, the scan
      // stops here, the message names only bar_modify, and the remaining twenty-six lookups never
      // run.
      LinearLayout barModify = ViewBindings.findChildViewById(rootView, id);
      if (barModify == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btns_create;
      LinearLayout btnsCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnsCreate == null) {
        break missingId;
      }

      id = R.id.cropTable;
      TableLayout cropTable = ViewBindings.findChildViewById(rootView, id);
      if (cropTable == null) {
        break missingId;
      }

      id = R.id.group_check_result;
      LinearLayout groupCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (groupCheckResult == null) {
        break missingId;
      }

      id = R.id.group_class;
      LinearLayout groupClass = ViewBindings.findChildViewById(rootView, id);
      if (groupClass == null) {
        break missingId;
      }

      id = R.id.group_Location;
      LinearLayout groupLocation = ViewBindings.findChildViewById(rootView, id);
      if (groupLocation == null) {
        break missingId;
      }

      id = R.id.lbl_Address;
      TextView lblAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress == null) {
        break missingId;
      }

      id = R.id.lbl_Class;
      TextView lblClass = ViewBindings.findChildViewById(rootView, id);
      if (lblClass == null) {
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

      id = R.id.option_status;
      RadioGroup optionStatus = ViewBindings.findChildViewById(rootView, id);
      if (optionStatus == null) {
        break missingId;
      }

      // Searched under the whole root, not inside optionStatus, so it is found wherever the layout
      // places it.
      id = R.id.option_status_error;
      RadioButton optionStatusError = ViewBindings.findChildViewById(rootView, id);
      if (optionStatusError == null) {
        break missingId;
      }

      id = R.id.option_status_normal;
      RadioButton optionStatusNormal = ViewBindings.findChildViewById(rootView, id);
      if (optionStatusNormal == null) {
        break missingId;
      }

      id = R.id.photoTable;
      TableLayout photoTable = ViewBindings.findChildViewById(rootView, id);
      if (photoTable == null) {
        break missingId;
      }

      id = R.id.stampTable;
      TableLayout stampTable = ViewBindings.findChildViewById(rootView, id);
      if (stampTable == null) {
        break missingId;
      }

      id = R.id.tv_check_result;
      TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckResult == null) {
        break missingId;
      }

      id = R.id.txt_actCheckContent;
      TextView txtActCheckContent = ViewBindings.findChildViewById(rootView, id);
      if (txtActCheckContent == null) {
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

      id = R.id.txt_verifyClass;
      TextView txtVerifyClass = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyClass == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups succeed. The argument order must match the
      // constructor's parameter order. Many neighbouring parameters share a type, so a swap would
      // still compile but bind the wrong views.
      return new FnVerifyRecordBinding((ScrollView) rootView, barModify, btnCancel, btnDelete,
          btnPicture, btnReport, btnUpdate, btnsCreate, cropTable, groupCheckResult, groupClass,
          groupLocation, lblAddress, lblClass, lblCode, lblFarmer, lblOrg, lblPhone, optionStatus,
          optionStatusError, optionStatusNormal, photoTable, stampTable, tvCheckResult,
          txtActCheckContent, txtContent, txtLocation, txtVerifyClass);
    }
    // getResourceName gives the package:type/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the exception, so a crash log shows which view id the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

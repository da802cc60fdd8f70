/*
 * Collects a feedback report (category, contact details, location, text and camera photos) and
 * posts it. Report types are loaded through ReportTypeRe and picked from a dropdown. Photos taken
 * with the camera come back through onActivityResult into an ImagesTable. When the user confirms,
 * the location is cached in a static field and DataLoader runs onUpload, which reads its
 * parameters from the form at that moment. A reply with code "-1" locks the photos, hides the
 * action buttons and closes the screen; any other message leaves the form editable for another
 * try.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milania.afaapp.data.ReportTypeRe;
import com.milania.afaapp.models.ImgApiRecord;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.models.ReportType;
import com.milania.afaapp.tables.ImagesTable;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;
import com.milania.base.IOption;
import com.milania.base.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意見反應功能
 */
public final class ReportFragment extends _MyFragment {
    /**
     * 確定上傳時記住填寫的地點, 下次開啟畫面時重新帶入, 不需再手動輸入
     */
    static private String CacheData_Location = "";

    /**
     * These are set only by the private initView(View) called from onCreateView. The listeners
     * below read them when tapped or when the upload is built.
     */
    private EditText txt_Name, txt_Phone, txt_Mail, txt_Location, txt_Content;
    private TextView opt_type;
    private View btn_picture, btn_report;
    /**
     * Holds the captured images and supplies them as upload parameters under the "photos" name.
     */
    private ImagesTable photoSource;

    /**
     * 點擊新增圖片按鍵的事件
     */
    private final View.OnClickListener onPicture = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Started from the fragment, so PICK_FROM_CAMERA comes back to this fragment's
            // onActivityResult. No EXTRA_OUTPUT is given, so the camera returns only a thumbnail
            // in the "data" extra.
            ReportFragment.this.startActivityForResult(intent, Profiles.PICK_FROM_CAMERA);
        }
    };
    /**
     * 關閉視窗, 恢復至主視窗
     */
    private final View.OnClickListener onCancel = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            ReportFragment.this.finish();
        }
    };
    /**
     * 點 意見反應類別 選單事件
     */
    private final View.OnClickListener onTypeClick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Loads the type list again on each tap; onOptionLoad then shows it as a dropdown.
            ReportTypeRe.Load(ReportFragment.this.getActivity(), ReportFragment.this.onOptionLoad);
        }
    };
    /**
     * 開啟選單, 並帶出選單各項資訊
     */
    private final IOption.IOptionLoad onOptionLoad = new IOption.IOptionLoad() {
        @Override
        public <T extends IOption> void onOption_Load(ArrayList<T> lists) {
            // The loaded options go straight into a dropdown, and the chosen one reaches
            // onOptionClick.
            ActivityHelper.showDDL(ReportFragment.this.getActivity(),
                    ReportFragment.this.onOptionClick, lists, R.string.report_type);
        }
    };
    /**
     * 選意見反應類別
     */
    private final IOption.IOptionChecked onOptionClick = new IOption.IOptionChecked() {
        @Override
        public void onOption_Checked(int position, Object obj) {
            // Each option must be a ReportType, or the cast fails. Only its Name is kept, as the
            // label text that is later sent as the category.
            ReportType val = (ReportType) obj;
            ReportFragment.this.opt_type.setText(val.Name);
        }
    };
    /**
     * 準備上傳資料與圖片
     * 事件
     */
    private final View.OnClickListener onReport = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ReportFragment.this.getActivity());
            builder.setTitle("提示").setMessage(ReportFragment.this.getString(R.string.msg_data_upload_hint))
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The location is cached as soon as the user confirms, before any
                            // reply, so it is reused next time even if the upload fails. It is
                            // stored untrimmed here and trimmed only when sent.
                            CacheData_Location = ReportFragment.this.txt_Location.getText().toString();
                            DataLoader.Execute(ReportFragment.this.getActivity(), ReportFragment.this.onUpload);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    };
    /**
     * 呼叫網路上傳資料
     */
    private final ApiTaskCallBack onUpload = new ApiTaskCallBack() {
        @Override
        public String getUrl() {
            return "https://service.example/Api/Report";
        }

        @Override
        public String getMethod() {
            return "POST";
        }

        @Override
        public Map<String, String> getEncryptParams() {
            // Every value is read from the views when the request is built and then trimmed, so
            // edits made up to the confirm are sent. The category is whatever text the type label
            // shows at that moment.
            Map<String, String> params = new HashMap<String, String>();
            params.put("d", ReportFragment.this.profile.AppIdentity.getValue());
            params.put("i", ReportFragment.this.profile.UserIdentity.getValue());
            params.put("category", ReportFragment.this.opt_type.getText().toString().trim());
            params.put("reporter", ReportFragment.this.txt_Name.getText().toString().trim());
            params.put("phone", ReportFragment.this.txt_Phone.getText().toString().trim());
            params.put("email", ReportFragment.this.txt_Mail.getText().toString().trim());
            params.put("location", ReportFragment.this.txt_Location.getText().toString().trim());
            params.put("contents", ReportFragment.this.txt_Content.getText().toString().trim());
            params.put("a", "t");
            // The image entries are added last, with keys produced by ImagesTable under the
            // "photos" name.
            params.putAll(photoSource.getFiles("photos"));

            return params;
        }

        @Override
        public void onApi_Complete(Activity act, String results) {
            if (this.mDialog.isShowing()) {
                this.mDialog.dismiss();
            }

            try {
                JSONObject json = new JSONObject(results);
                // A reply without msg shows nothing and leaves the form as it is.
                if (json.has("msg")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setTitle(R.string.msg_title);
                    builder.setMessage(json.getString("msg"));
                    // Only a code of "-1", after trimming spaces, counts as success; for example "
                    // -1" succeeds and "0" does not. A msg without a code makes getString throw,
                    // which lands in the catch below.
                    final boolean success = json.getString("code").trim().equals("-1");
                    // Not cancelable, so the user must press the button and the success branch
                    // cannot be skipped.
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.option_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (success) {
                                Log.d("hide btn", "true");
                                // On success the photo table is made read-only and both buttons
                                // are hidden before finish, so nothing can be sent twice while the
                                // screen closes.
                                photoSource.Editable = false;
                                photoSource.SetReadOnly();

                                ReportFragment.this.btn_report.setVisibility(View.GONE);
                                ReportFragment.this.btn_picture.setVisibility(View.GONE);
                                dialog.dismiss();
                                ReportFragment.this.finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            } catch (JSONException ex) {
                // Any reply that is not a JSON object, such as an empty body, is reported as a
                // missing connection.
                Toast.makeText(act, R.string.exp_no_internet, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fn_report, container, false);
        // Wiring happens here through the private overload, because the inherited
        // initView(MainActivity, View) below is left empty.
        this.initView(view);
        return view;
    }

    @Override
    protected void initView(MainActivity activity, View root) {

    }

    private void initView(View root) {
        root.findViewById(R.id.btn_cancel).setOnClickListener(this.onCancel);
        this.btn_picture = root.findViewById(R.id.btn_picture);
        this.btn_picture.setOnClickListener(this.onPicture);
        this.btn_report = root.findViewById(R.id.btn_report);
        this.btn_report.setOnClickListener(this.onReport);

        this.opt_type = root.findViewById(R.id.opt_type);
        this.txt_Name = root.findViewById(R.id.txt_Name);
        this.txt_Phone = root.findViewById(R.id.txt_Phone);
        this.txt_Mail = root.findViewById(R.id.txt_Mail);
        this.txt_Location = root.findViewById(R.id.txt_Location);
        this.txt_Content = root.findViewById(R.id.txt_Content);

        // Restores the location last confirmed in this process; it starts as the empty string.
        this.txt_Location.setText(CacheData_Location);
        this.opt_type.setOnClickListener(this.onTypeClick);

        // A new ImagesTable is made on each view creation, so photos from an earlier view are not
        // kept.
        photoSource = new ImagesTable(this.getActivity(), root.findViewById(R.id.photoTable));
        photoSource.Editable = true;

        // Starts loading types as soon as the screen opens, so when onOptionLoad is called the
        // dropdown opens without a tap.
        ReportTypeRe.Load(super.getActivity(), this.onOptionLoad);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture for PICK_FROM_CAMERA adds a photo; a cancelled capture is
        // ignored.
        if (requestCode == Profiles.PICK_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            Log.d("onActivityResult", "PICK_FROM_CAMERA");
            try {
                // This return leaves the whole method, so super.onActivityResult below is also
                // skipped in this case.
                if ((data == null) || (!data.hasExtra("data"))) {
                    Log.d("PICK_FROM_CAMERA", "已指定 EXTRA_OUTPUT 屬性, 故不會回傳 data");
                    return;
                }
                Bitmap bmp = data.getParcelableExtra("data");
                ImgApiRecord img = new ImgApiRecord();
                // The thumbnail Bitmap is wrapped in an ImgApiRecord and appended to the photo
                // table.
                img.img = bmp;
                this.photoSource.AddNew(img);
            } catch (Exception ex) {
                // 加入圖片失敗時忽略
            }
        }
        // Reached for every other request code too, so results meant for the base class are still
        // passed on.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_report;
    }
}

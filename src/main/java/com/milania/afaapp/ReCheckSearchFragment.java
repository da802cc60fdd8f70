/*
 * Searches recheck records, either by scanning a code or by one of four typed keywords. Every
 * button goes to one click listener. The scan area starts the scanner and leaves the result to
 * MainActivity, while each search button checks its own text field and, if it is filled, runs an
 * API task through DataLoader. The task builds its query from the button that started it, parses
 * the JSON array reply into VerifyRecord objects and opens ReCheckSearchResultFragment with them
 * as a parcelable list. initView must run before any click, since it binds the listener and the
 * four fields the listener reads.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.milania.afaapp.models.VerifyRecord;
import com.milania.afaapp.scan.ScanActivity;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.afaapp.tools.QRCodeUtil;
import com.milania.base.DataLoader;
import com.milania.base.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽(複)查核中的查詢功能
 */
public final class ReCheckSearchFragment extends _MyFragment {
    /**
     * Each field feeds exactly one search button (code, name, organisation, phone), matched the
     * same way in the empty check and in the query parameters.
     */
    private EditText txt_Code, txt_Name, txt_Org, txt_Phone;

    /**
     * 點擊查詢按鈕的處理事件
     */
    private final View.OnClickListener onViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View btn) {
            final int btnID = btn.getId();
            final MainActivity mainAct = (MainActivity) ReCheckSearchFragment.this.getActivity();

            // The keyboard is hidden before any branch, so it does not cover the toast, the alert
            // or the next screen.
            ActivityHelper.hideSoftKeyboard(mainAct);
            if (btnID == R.id.ll_Scan) {
                Toast.makeText(ReCheckSearchFragment.this.getActivity(),
                        R.string.msg_start_camera, Toast.LENGTH_SHORT).show();

                // Marks this scan as a recheck lookup for MainActivity; the result arrives there
                // under request code 1001.
                MainActivity.QRCodeRequestType = QRCodeUtil.PICK_TRACE_CODE_RECHECK;
                Intent intent = new Intent(ReCheckSearchFragment.this.getActivity(), ScanActivity.class);
                mainAct.startActivityForResult(intent, 1001);
                return;
            } else {
                // 檢查對應的查詢欄位是否有輸入
                boolean isEmpty;
                // Only the field tied to the tapped button is checked, and text made only of
                // spaces counts as empty after trim. An id other than the four search buttons logs
                // and returns without a request.
                switch (btnID) {
                    case R.id.btn_byCode:
                        isEmpty = ReCheckSearchFragment.this.txt_Code.getEditableText().toString().trim().length() == 0;
                        break;
                    case R.id.btn_byName:
                        isEmpty = ReCheckSearchFragment.this.txt_Name.getEditableText().toString().trim().length() == 0;
                        break;
                    case R.id.btn_byOrg:
                        isEmpty = ReCheckSearchFragment.this.txt_Org.getEditableText().toString().trim().length() == 0;
                        break;
                    case R.id.btn_byPhone:
                        isEmpty = ReCheckSearchFragment.this.txt_Phone.getEditableText().toString().trim().length() == 0;
                        break;
                    default:
                        Log.d("onClick", "btnID not found");
                        return;
                }
                // An empty keyword stops here with a notice, so the server is never called with a
                // blank search value.
                if (isEmpty) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainAct);
                    builder.setTitle(R.string.msg_title);
                    builder.setMessage(R.string.msg_empty_keyword);
                    builder.show();

                    return;
                }
                // btnID is captured as final, so getEncryptParams knows which search started this
                // task when it builds the request.
                ApiTaskCallBack task = new ApiTaskCallBack() {
                    @Override
                    public void onApi_Complete(Activity act, String results) {
                        // The task's dialog is closed first, so it is gone whether parsing
                        // succeeds or fails.
                        if (this.mDialog.isShowing()) {
                            this.mDialog.dismiss();
                        }

                        ArrayList<VerifyRecord> verify = new ArrayList<VerifyRecord>();
                        try {
                            JSONArray json = new JSONArray(results);
                            JSONObject it;
                            VerifyRecord rec;
                            // Each array element becomes one VerifyRecord, in reply order. The
                            // keys id, qr, me, an, on and ad are required: one missing throws
                            // JSONException and drops the whole list. The keys ai, ac, ar and rt
                            // may be null and fall back to 0 or the empty string; for example
                            // {"ai":null,"ac":null} gives actVerifyID 0 and actVerifyCode "".
                            for (int i = 0, l = json.length(); i < l; i++) {
                                it = json.getJSONObject(i);
                                rec = new VerifyRecord();
                                rec.identifier = it.getInt("id");
                                rec.qrTraceCode = it.getString("qr");
                                rec.verifyMethod = it.getInt("me");
                                rec.applierName = it.getString("an");
                                rec.orgName = it.getString("on");
                                rec.address = it.getString("ad");
                                rec.actVerifyID = (it.isNull("ai") ? 0 : it.getInt("ai"));
                                rec.actVerifyCode = (it.isNull("ac") ? "" : it.getString("ac"));
                                rec.actVerifyResult = (it.isNull("ar") ? 0 : it.getInt("ar"));
                                rec.verifyClass = (it.isNull("rt") ? 0 : it.getInt("rt"));

                                verify.add(rec);
                            }

                            Log.d("SearchFragment.onSearch", "onApi_Complete:data count=" + verify.size());

                            // An empty array still opens the result screen, with a list of size 0.
                            // The key "data" must match the one ReCheckSearchResultFragment reads
                            // in transData.
                            Bundle param = new Bundle();
                            param.putParcelableArrayList("data", verify);

                            mainAct.displayView(ReCheckSearchResultFragment.class, param);
                        } catch (JSONException ex) {
                            Log.e("JSONError", ex);
                            AlertDialog.Builder builder = new AlertDialog.Builder(act);
                            builder.setTitle(R.string.msg_title);
                            builder.setMessage(R.string.msg_token_timeout);
                            builder.show();
                        }
                    }

                    @Override
                    public String getUrl() {
                        return "https://service.example/Api/Verifys";
                    }

                    @Override
                    public String getMethod() {
                        return "GET";
                    }

                    @Override
                    public Map<String, String> getEncryptParams() {
                        // The identity values and the fixed a and method entries go with every
                        // search, and exactly one keyword parameter is added, chosen by btnID.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("d", ReCheckSearchFragment.this.profile.AppIdentity.getValue());
                        params.put("i", ReCheckSearchFragment.this.profile.UserIdentity.getValue());
                        params.put("a", "t");
                        switch (btnID) {
                            case R.id.btn_byCode:
                                // The field is read again when the request is built and trimmed
                                // the same way as in the empty check, so "  A12 " is sent as
                                // "A12".
                                params.put("tracecode", ReCheckSearchFragment.this.txt_Code.getEditableText().toString().trim());
                                break;
                            case R.id.btn_byName:
                                params.put("name", ReCheckSearchFragment.this.txt_Name.getEditableText().toString().trim());
                                break;
                            case R.id.btn_byOrg:
                                params.put("orgname", ReCheckSearchFragment.this.txt_Org.getEditableText().toString().trim());
                                break;
                            case R.id.btn_byPhone:
                                params.put("cellphone", ReCheckSearchFragment.this.txt_Phone.getEditableText().toString().trim());
                                break;
                        }
                        params.put("method", "3");

                        return params;
                    }
                };
                // Nothing after this line waits for the reply; the result is handled only in
                // onApi_Complete above.
                DataLoader.Execute(ReCheckSearchFragment.this.getActivity(), task);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fn_recheck_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(MainActivity activity, View root) {
        // The scan area and the four search buttons share one listener, which tells them apart by
        // view id.
        root.findViewById(R.id.ll_Scan).setOnClickListener(this.onViewClick);
        root.findViewById(R.id.btn_byCode).setOnClickListener(this.onViewClick);
        root.findViewById(R.id.btn_byName).setOnClickListener(this.onViewClick);
        root.findViewById(R.id.btn_byOrg).setOnClickListener(this.onViewClick);
        root.findViewById(R.id.btn_byPhone).setOnClickListener(this.onViewClick);

        this.txt_Code = root.findViewById(R.id.txt_Code);
        this.txt_Name = root.findViewById(R.id.txt_Name);
        this.txt_Org = root.findViewById(R.id.txt_Org);
        this.txt_Phone = root.findViewById(R.id.txt_Phone);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_recheck;
    }
}

/*
 * Shows four keyword searches (trace code, name, organization, phone) and a scan entry, and sends
 * the chosen search to the server. initView wires every button to one shared click listener and
 * keeps the four text fields; that listener either starts the scan screen or validates the
 * matching field and starts a DataLoader request. The request's callback turns the JSON array
 * reply into VerifyRecord objects and hands them to SearchResultFragment through
 * MainActivity.displayView under the "data" key. getEncryptParams reads the listener's searchBy
 * and the field text when the loader asks for them, so both must still hold the chosen search at
 * that point.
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

@SuppressWarnings({"unused"})
public final class SearchFragment extends _MyFragment {
    // Kept from initView so that the click listener and the request callback can read the typed
    // keywords; each search button is tied to one of these fields.
    private EditText txt_Code, txt_Name, txt_Org, txt_Phone;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fn_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView(MainActivity mainAct, View myView) {
        // All five clickable views share one listener, which tells them apart by view id.
        myView.findViewById(R.id.ll_Scan).setOnClickListener(onViewClick);
        myView.findViewById(R.id.btn_byCode).setOnClickListener(onViewClick);
        myView.findViewById(R.id.btn_byName).setOnClickListener(onViewClick);
        myView.findViewById(R.id.btn_byOrg).setOnClickListener(onViewClick);
        myView.findViewById(R.id.btn_byPhone).setOnClickListener(onViewClick);
        txt_Code = myView.findViewById(R.id.txt_Code);
        txt_Name = myView.findViewById(R.id.txt_Name);
        txt_Org = myView.findViewById(R.id.txt_Org);
        txt_Phone = myView.findViewById(R.id.txt_Phone);
    }

    private final View.OnClickListener onViewClick = new View.OnClickListener() {
        // Id of the last non-scan button clicked, kept on the listener instance so that
        // getEncryptParams, which runs later inside the loader, knows which single keyword
        // parameter to add; it stays 0 until the first such click.
        private int searchBy = 0;
        @Override
        public void onClick(View v) {
            int btnID = v.getId();
            // The fragment's activity is always treated as MainActivity here, because displayView
            // and startActivityForResult are then called on it.
            final MainActivity mainAct = (MainActivity) getActivity();
            // Runs for every click, scan included, so the keyboard never covers the dialog, the
            // scan screen or the result screen.
            ActivityHelper.hideSoftKeyboard(mainAct);
            if (btnID == R.id.ll_Scan) {
                Toast.makeText(getActivity(), R.string.msg_start_camera, Toast.LENGTH_SHORT).show();
                // The request type is set in a static field before the scan starts; the scan is
                // started from the activity with request code 1001, so its result comes back to
                // MainActivity rather than to this fragment.
                MainActivity.QRCodeRequestType = QRCodeUtil.PICK_TRACE_CODE;
                Intent scanIntent = new Intent(SearchFragment.this.getActivity(), ScanActivity.class);
                mainAct.startActivityForResult(scanIntent, 1001);
            } else {
                searchBy = btnID;
                // Unknown ids are only logged; a known button whose own field is empty after trim
                // shows a dialog, so a keyword of only spaces counts as empty and no request is
                // sent.
                if (btnID != R.id.btn_byCode && btnID != R.id.btn_byName
                        && btnID != R.id.btn_byOrg && btnID != R.id.btn_byPhone) {
                    Log.d("onClick", "btnID not found");
                } else if (btnID == R.id.btn_byCode && txt_Code.getEditableText().toString().trim().length() == 0
                        || btnID == R.id.btn_byName && txt_Name.getEditableText().toString().trim().length() == 0
                        || btnID == R.id.btn_byOrg && txt_Org.getEditableText().toString().trim().length() == 0
                        || btnID == R.id.btn_byPhone && txt_Phone.getEditableText().toString().trim().length() == 0) {
                    AlertDialog.Builder dlg = new AlertDialog.Builder(mainAct);
                    dlg.setTitle(R.string.msg_title);
                    dlg.setMessage(R.string.msg_empty_keyword);
                    dlg.show();
                } else {
                    // The loader calls getUrl, getMethod and getEncryptParams to build a GET
                    // request and then calls onApi_Complete with the raw response text.
                    ApiTaskCallBack loaderCallBack = new ApiTaskCallBack() {
                        @Override
                        public void onApi_Complete(Activity activity, String results) {
                            // mDialog is closed first so that it does not stay up behind either
                            // the result screen or the error alert.
                            if (mDialog.isShowing()) mDialog.dismiss();
                            ArrayList<VerifyRecord> records = new ArrayList<>();
                            try {
                                // The reply must be a JSON array of objects; a reply of "[]" still
                                // opens the result screen with an empty list, while a non-array
                                // reply or a missing required key jumps to the catch.
                                JSONArray arrayRow = new JSONArray(results);
                                for (int i = 0, iSize = arrayRow.length(); i < iSize; i++) {
                                    JSONObject jsonRow = arrayRow.getJSONObject(i);
                                    VerifyRecord record = new VerifyRecord();
                                    // The keys id, qr, me, an, on and ad are required: getInt and
                                    // getString throw JSONException if one is absent.
                                    record.identifier       = jsonRow.getInt("id");
                                    record.qrTraceCode      = jsonRow.getString("qr");
                                    record.verifyMethod     = jsonRow.getInt("me");
                                    record.applierName      = jsonRow.getString("an");
                                    record.orgName          = jsonRow.getString("on");
                                    record.address          = jsonRow.getString("ad");
                                    // isNull is true both for a JSON null and for a missing key,
                                    // so ai, ar and rt become 0 and ac becomes "" in either case.
                                    record.actVerifyID      = jsonRow.isNull("ai") ? 0 : jsonRow.getInt("ai");
                                    record.actVerifyCode    = jsonRow.isNull("ac") ? "" : jsonRow.getString("ac");
                                    record.actVerifyResult  = jsonRow.isNull("ar") ? 0 : jsonRow.getInt("ar");
                                    record.verifyClass      = jsonRow.isNull("rt") ? 0 : jsonRow.getInt("rt");
                                    records.add(record);
                                }
                                Log.d("SearchFragment.onSearch", "onApi_Complete:data count=" + records.size());
                                Bundle param = new Bundle();
                                // The list goes under "data", the key
                                // SearchResultFragment.transData reads back.
                                param.putParcelableArrayList("data", records);
                                mainAct.displayView(SearchResultFragment.class, param);
                            } catch (JSONException je) {
                                // Any parse failure shows the token-timeout message, so a server
                                // error body that is not the expected array reaches the user this
                                // way.
                                Log.e("JSONError", je);
                                AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
                                dlg.setTitle(R.string.msg_title);
                                dlg.setMessage(R.string.msg_token_timeout);
                                dlg.show();
                            }
                        }
                        @Override
                        public String getUrl() {
                            return "https://api.verify.example/Api/Verifys";
                        }
                        @Override
                        public String getMethod() {
                            return "GET";
                        }
                        @Override
                        public Map<String, String> getEncryptParams() {
                            // Every request carries d and i from the fragment's profile and a as
                            // "t", plus exactly one keyword key (tracecode, name, orgname or
                            // cellphone) chosen by searchBy, with the field text trimmed.
                            Map<String, String> params = new HashMap<>();
                            params.put("d", SearchFragment.this.profile.AppIdentity.getValue());
                            params.put("i", SearchFragment.this.profile.UserIdentity.getValue());
                            params.put("a", "t");
                            if (searchBy == R.id.btn_byCode)
                                params.put("tracecode", txt_Code.getEditableText().toString().trim());
                            else if (searchBy == R.id.btn_byName)
                                params.put("name", txt_Name.getEditableText().toString().trim());
                            else if (searchBy == R.id.btn_byOrg)
                                params.put("orgname", txt_Org.getEditableText().toString().trim());
                            else if (searchBy == R.id.btn_byPhone)
                                params.put("cellphone", txt_Phone.getEditableText().toString().trim());
                            return params;
                        }
                    };
                    // The request is only sent from this branch, after the id and the non-empty
                    // keyword have both been checked.
                    DataLoader.Execute(getActivity(), loaderCallBack);
                }
            }
        }
    };

    @Override
    public int getTitleResId() {
        return R.string.menu_factory;
    }
}

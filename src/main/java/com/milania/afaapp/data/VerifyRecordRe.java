/*
 * Builds requests to the verify endpoint and turns its JSON replies into VerifyRecord or
 * VerifyListRow lists. Each result goes either to an IOnLoad callback or to a MainActivity screen.
 * Each entry point gives DataLoader.Execute an ApiTaskCallBack that supplies the URL, method and
 * parameters, and the reply arrives in onApi_Complete, which closes the progress dialog before
 * parsing. Every request carries the app and user identities from Profiles, plus "a" set to "t".
 * The remaining keys depend on whether a new record, an existing record or a QR lookup is wanted.
 * Entry points that navigate cast the activity to MainActivity, so they must be called from it.
 */
package com.milania.afaapp.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.milania.afaapp.MainActivity;
import com.milania.afaapp.R;
import com.milania.afaapp.ReCheckSearchResultFragment;
import com.milania.afaapp.TodayFragment;
import com.milania.afaapp.VerifyRecordFragment;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.models.VerifyListRow;
import com.milania.afaapp.models.VerifyRecord;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads verify records from the server and opens the matching views.
 */
public final class VerifyRecordRe {

    /**
     * Create a new Verify Record, and the data is from QRCode.
     *
     * @param context        - activity
     * @param QRTraceCode    - QRCodeTraceCode
     * @param verifyMethod   - query record's verity method
     * @param actVerifyId    - specify Action verify id , when verifyMethod = 3
     * @param onLoadCallBack - callback when data loaded
     */
    public static void CreateRecord(final Activity context, final String QRTraceCode, final String verifyMethod, String actVerifyId, IOnLoad onLoadCallBack) {
        // An id of 0 makes initRecord add qrcode and method. Under the recheck method, an
        // actVerifyId of "-1" also drops id and actverifyid from the request.
        initRecord(context, 0, QRTraceCode, verifyMethod, actVerifyId, onLoadCallBack);
    }

    /**
     * Edit a Exist Verify Record
     *
     * @param context        - activity
     * @param verifyID       - Record id.
     * @param onLoadCallBack - callback after data loaded
     */
    public static void EditRecord(final Activity context, int verifyID, IOnLoad onLoadCallBack) {
        // With a null method, initRecord parses 0. With "0" as the action id, both branches below
        // still send id. A non-zero verifyID keeps qrcode and method out of the request.
        initRecord(context, verifyID, null, null, "0", onLoadCallBack);
    }

    /**
     * Load the selected record, or a new one when verifyId is 0.
     *
     * @param context           - context
     * @param verifyId          - record id
     * @param qrTraceCode       - QR trace code
     * @param verifyMethodValue - query record's verity method
     * @param actVerifyID       - action verify id, used when verify method is 3
     * @param callback          - callback when data loaded
     */
    private static void initRecord(final Activity context, final int verifyId, final String qrTraceCode, final String verifyMethodValue, final String actVerifyID, final IOnLoad callback) {


        DataLoader.Execute(context, new ApiTaskCallBack() {

            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Verifys";
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getEncryptParams() {
                // A fresh Profiles is built from the activity each time parameters are requested.
                Map<String, String> post = new HashMap<String, String>();
                Profiles profile = new Profiles(context);

                post.put("d", profile.AppIdentity.getValue());
                post.put("i", profile.UserIdentity.getValue());
                post.put("a", "t");

                // A null or non-numeric method stays 0. For example, "abc" gives 0 and "3" gives
                // 3.
                int verifyMethod = 0;
                if (verifyMethodValue != null) {
                    try {
                        verifyMethod = Integer.parseInt(verifyMethodValue);
                     } catch (NumberFormatException ex) {}
                }


                if (verifyMethod == Profiles.VerifyMethod_Recheck) { // action verify: send the ids unless the action verify id is "-1"
                    // equals is called on actVerifyID, so it must be non-null when the recheck
                    // method is chosen.
                    if(!actVerifyID.equals("-1")){
                        post.put("id", Integer.toString(verifyId));
                        post.put("actverifyid", actVerifyID);
                    }
                } else {
                    post.put("id", Integer.toString(verifyId));
                }


                // A zero id asks for a new record. For example, CreateRecord with method "1" sends
                // id "0", qrcode and method "1".
                if (verifyId == 0) {
                    post.put("qrcode", qrTraceCode);
                    post.put("method", verifyMethodValue);
                }
                return post;
            }

            @Override
            public void onApi_Complete(Activity context, String data) {
                if (mDialog.isShowing())
                    mDialog.dismiss();

                // Two reply shapes are accepted. A JSON array becomes one record per element. Any
                // other text is handed whole to VerifyRecord's String constructor.
                JSONArray json = null;
                try {
                    json = new JSONArray(data);
                } catch (JSONException e) {
                    try {
                        // Any exception from the constructor falls into the token-timeout alert,
                        // and the callback is not called.
                        VerifyRecord record = new VerifyRecord(data);
                        List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                        currentRecord.add(record);
                        callback.onLoad(currentRecord);
                    } catch (Exception e2) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle(R.string.msg_title);
                        alert.setMessage(R.string.msg_token_timeout);
                        alert.show();
                    }
                    // Returning here keeps the array loop below from running with json still null.
                    return;
                }

                List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                try {

                    // id, qr, me, an, on and ad are required. A missing or mistyped one throws
                    // JSONException, which discards the whole list and shows the alert instead of
                    // calling back.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject res = json.getJSONObject(i);
                        VerifyRecord record = new VerifyRecord();

                        record.identifier = res.getInt("id");
                        record.qrTraceCode = res.getString("qr");
                        record.verifyMethod = res.getInt("me");
                        record.applierName = res.getString("an");
                        record.orgName = res.getString("on");
                        record.address = res.getString("ad");
                        // isNull is true both for an absent key and for JSON null, so ai, ac, ar
                        // and reviewType fall back to 0, "", 0 and 0.
                        record.actVerifyID = res.isNull("ai") ? 0 : res.getInt("ai");
                        record.actVerifyCode =res.isNull("ac") ? "" : res.getString("ac");
                        record.actVerifyResult = res.isNull("ar") ? 0 : res.getInt("ar");
                        // reviewType is read only in this loop. The other record loaders build
                        // rows through getVerifyListRow, which never reads it.
                        record.verifyClass = res.isNull("reviewType") ? 0 : res.getInt("reviewType");
                        currentRecord.add(record);
                    }
                    // An empty array still calls back, with an empty list.
                    callback.onLoad(currentRecord);
                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(R.string.msg_title);
                    alert.setMessage(R.string.msg_token_timeout);
                    alert.show();
                }

            }

        });


    }


    /**
     * Load a new Verify Record for the QR code and open the record view.
     */
    public static void initNewRecord_GotoView(final Activity context, final int titleResId, final int verifyMethod, final String qrTraceCode) {
        // Throws ClassCastException if the activity is not MainActivity.
        final MainActivity mainAct = (MainActivity) context;
        // A null action id becomes "0" inside initNewRecord when the method is recheck.
        initNewRecord(context, qrTraceCode, String.valueOf(verifyMethod), null, new VerifyRecordRe.IOnLoad() {
            @Override
            public void onLoad(List<VerifyRecord> dataList) {
                // The view opens only when at least one record came back, and it receives just the
                // first one. An empty list leaves the screen unchanged.
                if (dataList != null && !dataList.isEmpty()) {
                    Bundle args = new Bundle();
                    args.putInt("titleId", titleResId);
                    // verifyId is fixed to 0 because the record was requested with id "0".
                    args.putInt("verifyId", 0);
                    args.putInt("verifyMethod", verifyMethod);
                    args.putString("qrcode", qrTraceCode);
                    args.putParcelable("data", dataList.get(0));
                    mainAct.displayView(VerifyRecordFragment.class, args);
                }
            }
        });
    }

    /**
     * Load a new Verify Record for the QR trace code
     *
     * @param context       - activity
     * @param qrTraceCode   - QR trace code
     * @param verifyMethod  -method
     * @param actVerifyID   - Action Verify ID Value... when verify method = 3
     * @param onLoadCallBack- callback when data loaded
     */
    private static void initNewRecord(final Activity context, final String qrTraceCode, final String verifyMethod, final String actVerifyID, final IOnLoad onLoadCallBack) {

        DataLoader.Execute(context, new ApiTaskCallBack() {

            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Verifys";
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getEncryptParams() {
                Map<String, String> post = new HashMap<String, String>();
                Profiles profile = new Profiles(context);

                post.put("d", profile.AppIdentity.getValue());
                post.put("i", profile.UserIdentity.getValue());
                post.put("a", "t");

                // id "0", qrcode and the raw method text are sent whatever the method is. The
                // parse below only decides whether actverifyid is added.
                post.put("id", "0");
                post.put("qrcode", qrTraceCode);
                post.put("method", verifyMethod);

                // Integer.parseInt throws NumberFormatException for null as well as for
                // non-numeric text, so both cases end at 0.
                int verifyMethodValue = 0;
                try {
                    verifyMethodValue = Integer.parseInt(verifyMethod);
                } catch (NumberFormatException ex) {
                    verifyMethodValue = 0;
                }

                // actverifyid is sent only for the recheck method. A null id is replaced by "0".
                if (verifyMethodValue == Profiles.VerifyMethod_Recheck)
                    post.put("actverifyid", actVerifyID != null ? actVerifyID : "0");

                return post;
            }

            @Override
            public void onApi_Complete(Activity context, String data) {
                if (mDialog.isShowing())
                    mDialog.dismiss();

                JSONArray json = null;
                try {
                    json = new JSONArray(data);
                } catch (JSONException e) {
                    try {
                        VerifyRecord record = new VerifyRecord(data);
                        List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                        currentRecord.add(record);
                        onLoadCallBack.onLoad(currentRecord);
                    } catch (Exception e2) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle(R.string.msg_title);
                        alert.setMessage(R.string.msg_token_timeout);
                        alert.show();
                    }
                    return;
                }

                List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                try {
                    // Each element is built by getVerifyListRow, so here "re" is required and
                    // "reviewType" is not read.
                    for (int i = 0; i < json.length(); i++)
                        currentRecord.add((VerifyRecord) getVerifyListRow(json.getJSONObject(i)));
                    onLoadCallBack.onLoad(currentRecord);
                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(R.string.msg_title);
                    // This path shows the JSON error message. Every other parse failure in this
                    // class shows the token-timeout message.
                    alert.setMessage(R.string.msg_json_exception);
                    alert.show();
                }
            }

        });


    }


    /**
     * Fetches an existing record by identityID, sending id and method but no qrcode. actverifyid
     * is added only for the recheck method, with a null id replaced by "0". Replies are parsed
     * exactly as in initNewRecord, except that an array-parsing failure shows the token-timeout
     * message.
     */
    private static void initEditRecord(final Activity context, final int identityID, final String verifyMethod, final String actVerifyID, final IOnLoad onLoadCallBack) {
        DataLoader.Execute(context, new ApiTaskCallBack() {

            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Verifys";
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getEncryptParams() {
                Map<String, String> post = new HashMap<>();
                Profiles profile = new Profiles(context);

                post.put("d", profile.AppIdentity.getValue());
                post.put("i", profile.UserIdentity.getValue());
                post.put("a", "t");

                // The int id is sent as text. For example, 42 becomes "42".
                post.put("id", String.valueOf(identityID));
                post.put("method", verifyMethod);

                int verifyMethodValue = 0;
                try {
                    verifyMethodValue = Integer.parseInt(verifyMethod);
                } catch (NumberFormatException ex) {
                    verifyMethodValue = 0;
                }
                if (verifyMethodValue == Profiles.VerifyMethod_Recheck)
                    post.put("actverifyid", actVerifyID != null ? actVerifyID : "0");

                return post;
            }

            @Override
            public void onApi_Complete(Activity context, String data) {
                if (mDialog.isShowing())
                    mDialog.dismiss();

                JSONArray json = null;
                try {
                    json = new JSONArray(data);
                } catch (JSONException e) {
                    try {
                        VerifyRecord record = new VerifyRecord(data);
                        List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                        currentRecord.add(record);
                        onLoadCallBack.onLoad(currentRecord);
                    } catch (Exception e2) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle(R.string.msg_title);
                        alert.setMessage(R.string.msg_token_timeout);
                        alert.show();
                    }
                    return;
                }

                List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                try {
                    for (int i = 0; i < json.length(); i++)
                        currentRecord.add((VerifyRecord) getVerifyListRow(json.getJSONObject(i)));
                    onLoadCallBack.onLoad(currentRecord);
                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(R.string.msg_title);
                    alert.setMessage(R.string.msg_token_timeout);
                    alert.show();
                }
            }

        });

    }

    /**
     * Load the VerifyRecords matching a QR trace code and verify method
     *
     * @param context        - activity
     * @param QRTraceCode    - QR trace code
     * @param verifyMethod   - verify method
     * @param onLoadCallBack - callback when data loaded
     */
    private static void getVerifyRecord_QRcode(final Activity context, final String QRTraceCode, final int verifyMethod, final IOnLoad onLoadCallBack) {
        DataLoader.Execute(context, new ApiTaskCallBack() {

            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Verifys";
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getEncryptParams() {
                Map<String, String> post = new HashMap<String, String>();
                Profiles profile = new Profiles(context);

                post.put("d", profile.AppIdentity.getValue());
                post.put("i", profile.UserIdentity.getValue());
                post.put("a", "t");

                // No id key is sent here, unlike the other record requests. The lookup rests only
                // on qrcode and method.
                post.put("qrcode", QRTraceCode);
                // The method arrives as an int, so no parse or fallback is needed.
                post.put("method", String.valueOf(verifyMethod));

                return post;
            }

            @Override
            public void onApi_Complete(Activity context, String data) {
                if (mDialog.isShowing())
                    mDialog.dismiss();


                JSONArray json = null;
                try {
                    json = new JSONArray(data);
                } catch (JSONException e) {
                    try {
                        VerifyRecord record = new VerifyRecord(data);
                        List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                        currentRecord.add(record);
                        onLoadCallBack.onLoad(currentRecord);
                    } catch (Exception e2) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                        alert.setTitle(R.string.msg_title);
                        alert.setMessage(R.string.msg_token_timeout);
                        alert.show();
                    }
                    return;
                }

                List<VerifyRecord> currentRecord = new ArrayList<VerifyRecord>();
                try {
                    for (int i = 0; i < json.length(); i++)
                        currentRecord.add((VerifyRecord) getVerifyListRow(json.getJSONObject(i)));
                    onLoadCallBack.onLoad(currentRecord);
                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(R.string.msg_title);
                    alert.setMessage(R.string.msg_token_timeout);
                    alert.show();
                }
            }

        });
    }

    /**
     * Routes a scanned code by verify method. The factory and sales methods load a new record and
     * open its form. Every other method searches for existing records and opens a result list. The
     * activity must be a MainActivity.
     */
    public static void scanQRcode_GotoView(final Activity context, final int titleResId, final int verifyMethod, final String qrTraceCode) {
        final MainActivity mainAct = (MainActivity) context;
        // Only the last 10 characters are kept. For example, "ABC1234567890" (13 characters)
        // becomes substring(3), "1234567890". A code of exactly 10 characters passes unchanged,
        // and a shorter one makes substring throw StringIndexOutOfBoundsException.
        final String realQrCode = qrTraceCode.substring(qrTraceCode.length() - 10);
        // Both branches get the trimmed code, so the later request and the view arguments never
        // see the full scanned text.
        if (verifyMethod == Profiles.VerifyMethod_Factory || verifyMethod == Profiles.VerifyMethod_Sales) {
            VerifyRecordRe.initNewRecord_GotoView(context, titleResId, verifyMethod, realQrCode);
        } else {
            getVerifyRecord_QRcode(context, realQrCode, verifyMethod, new VerifyRecordRe.IOnLoad() {
                @Override
                public void onLoad(List<VerifyRecord> dataList) {
                    // Only null is rejected, so an empty result list still opens
                    // ReCheckSearchResultFragment.
                    if (dataList != null) {
                        Bundle args = new Bundle();
                        args.putInt("titleId", titleResId);
                        args.putInt("verifyId", 0);
                        args.putInt("verifyMethod", verifyMethod);
                        args.putString("qrcode", realQrCode);
                        // The list is copied into an ArrayList because
                        // Bundle.putParcelableArrayList takes only that type.
                        args.putParcelableArrayList("data", new ArrayList<>(dataList));
                        mainAct.displayView(ReCheckSearchResultFragment.class, args);
                    }
                }
            });
        }
    }


    /**
     * Requests a list with only the d, i and a keys, reading identities from mainAct.profile
     * rather than a new Profiles. Each element becomes a VerifyListRow, and the list opens in
     * TodayFragment. No getMethod override is given, so the method is whatever ApiTaskCallBack
     * supplies by default.
     */
    public static void getTodayRecord(final Activity context) {
        final MainActivity mainAct = (MainActivity) context;
        DataLoader.Execute(context, new ApiTaskCallBack() {

            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Verifys";
            }

            @Override
            public Map<String, String> getEncryptParams() {
                Map<String, String> post = new HashMap<String, String>();
                post.put("d", mainAct.profile.AppIdentity.getValue());
                post.put("i", mainAct.profile.UserIdentity.getValue());
                post.put("a", "t");
                return post;
            }

            @Override
            public void onApi_Complete(Activity context, String data) {
                if (mDialog.isShowing())
                    mDialog.dismiss();

                ArrayList<VerifyListRow> dataList = new ArrayList<>();
                try {
                    JSONArray json = new JSONArray(data);
                    int length = json.length();
                    // A single bad element throws out of the loop, so no view opens and the
                    // token-timeout alert is shown instead.
                    for (int i = 0; i < length; i++) {
                        dataList.add(VerifyRecordRe.getVerifyListRow(json.getJSONObject(i)));
                    }

                    // An empty array shows a short no-data toast and does not navigate.
                    if (dataList.isEmpty()) {
                        Toast.makeText(context, R.string.msg_no_data, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("data", dataList);
                    mainAct.displayView(TodayFragment.class, args);

                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(R.string.msg_title);
                    alert.setMessage(R.string.msg_token_timeout);
                    alert.show();
                }
            }
        });
    }

    /**
     * Maps one reply element onto a VerifyListRow. id, qr, me, an, on, ad and re must be present
     * with usable types, or JSONException reaches the caller. ai, ac and ar may be absent or null.
     * For example, an element with "ai":null and no "ac" gives actVerifyID 0 and actVerifyCode "".
     */
    private static VerifyListRow getVerifyListRow(JSONObject res) throws JSONException {
        VerifyListRow row = new VerifyListRow();
        row.identifier = res.getInt("id");
        row.qrTraceCode = res.getString("qr");
        row.verifyMethod = res.getInt("me");
        row.applierName = res.getString("an");
        row.orgName = res.getString("on");
        row.address = res.getString("ad");
        row.verifyResult = res.getInt("re");
        row.actVerifyID = res.isNull("ai") ? 0 : res.getInt("ai");
        row.actVerifyCode =res.isNull("ac") ? "" : res.getString("ac");
        row.actVerifyResult = res.isNull("ar") ? 0 : res.getInt("ar");
        return row;
    }


    /**
     * Receives the parsed records. The shown loaders call it only after a successful parse, and
     * each failure path shows an alert instead. The list may be empty but is never null on those
     * paths.
     */
    public interface IOnLoad {

        void onLoad(List<VerifyRecord> currentRecord);

    }


}

/*
 * Fetches the current verification list from the server when the view is built and shows it in an
 * expandable list with three fixed groups by verify method. initView calls getTodayRecord, whose
 * callback parses the JSON array into VerifyListRow objects, replaces the fragment's list and then
 * calls initGroupListView to fill and expand the groups. An empty reply only shows a toast and
 * leaves the list view untouched. transData can preset the list from a bundle, but a non-empty
 * reply overwrites it.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.milania.afaapp.models.GroupRecord;
import com.milania.afaapp.models.Profiles;
import com.milania.afaapp.models.VerifyListRow;
import com.milania.afaapp.tables.TodayAdapter;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "ClassIndependentOfModule", "StatementWithEmptyBody", "ConstantConditions"})
public final class TodayFragment extends _MyFragment {
    // May start as the bundle's "data" list; the request callback clears it and copies the new
    // rows in, creating it first if it is null.
    private List<VerifyListRow> list;
    private int initViewCount = 0;

    @Override
    public void transData(Bundle param) {
        if (param != null) {
            list = param.getParcelableArrayList("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fn_today, container, false);
    }

    @Override
    protected void initView(MainActivity mainAct, View myView) {
        getTodayRecord(mainAct, myView);
    }

    @SuppressWarnings("SpellCheckingInspection")
    private void initGroupListView(MainActivity mainAct, View myView) {
        TodayAdapter mAdapter = new TodayAdapter(mainAct);
        ExpandableListView listView = myView.findViewById(R.id.exp_list);
        listView.setAdapter(mAdapter);

        GroupRecord p0 = new GroupRecord();
        GroupRecord p1 = new GroupRecord();
        GroupRecord p2 = new GroupRecord();

        p0.Name="實地查核";
        p1.Name="市售查核";
        p2.Name="抽(複)查核";
        // Each row goes to group 0, 1 or 2 by verifyMethod matching the Factory, Sales or Recheck
        // constant; rows with any other method appear in no group.
        for (VerifyListRow row : list) {
            if (row.verifyMethod == Profiles.VerifyMethod_Factory) {
                p0.Items.add(row);
            } else if (row.verifyMethod == Profiles.VerifyMethod_Sales) {
                p1.Items.add(row);
            } else if (row.verifyMethod == Profiles.VerifyMethod_Recheck) {
                p2.Items.add(row);
            }
        }
        mAdapter.UpdateAll(p0, p1, p2);

        // Only groups that have rows are expanded.
        if (!p0.Items.isEmpty()) listView.expandGroup(0);
        if (!p1.Items.isEmpty()) listView.expandGroup(1);
        if (!p2.Items.isEmpty()) listView.expandGroup(2);
    }

    private void getTodayRecord(final MainActivity mainAct, final View myView) {
        ApiTaskCallBack loaderCallBack = new ApiTaskCallBack() {
            @Override
            public void onApi_Complete(Activity activity, String results) {
                if (mDialog.isShowing()) mDialog.dismiss();
                // This local list shadows the field; the field is only replaced once parsing has
                // finished without error, so a bad reply leaves the previous rows in place.
                ArrayList<VerifyListRow> list = new ArrayList<>();
                try {
                    JSONArray arrayRow = new JSONArray(results);
                    for (int i = 0, iSize = arrayRow.length(); i < iSize; i++) {
                        JSONObject jsonRow = arrayRow.getJSONObject(i);
                        VerifyListRow row = new VerifyListRow();
                        row.identifier       = jsonRow.getInt("id");
                        row.qrTraceCode      = jsonRow.getString("qr");
                        row.verifyMethod     = jsonRow.getInt("me");
                        row.applierName      = jsonRow.getString("an");
                        row.orgName          = jsonRow.getString("on");
                        row.address          = jsonRow.getString("ad");
                        // Unlike the search reply, this reply must also carry re, read with
                        // getInt, so a row without it fails the whole parse.
                        row.verifyResult     = jsonRow.getInt("re");
                        // isNull is true for a missing key or a JSON null, so ai, ar and rt fall
                        // back to 0 and ac to "".
                        row.actVerifyID      = jsonRow.isNull("ai") ? 0 : jsonRow.getInt("ai");
                        row.actVerifyCode    = jsonRow.isNull("ac") ? "" : jsonRow.getString("ac");
                        row.actVerifyResult  = jsonRow.isNull("ar") ? 0 : jsonRow.getInt("ar");
                        row.verifyClass      = jsonRow.isNull("rt") ? 0 : jsonRow.getInt("rt");
                        list.add(row);
                    }
                    // For example, a reply of "[]" shows the no-data toast and does not build the
                    // grouped list.
                    if (list.isEmpty()) {
                        Toast.makeText(activity, R.string.msg_no_data, Toast.LENGTH_SHORT).show();
                    } else {
                        if (TodayFragment.this.list == null) {
                            TodayFragment.this.list = new ArrayList<>();
                        }
                        TodayFragment.this.list.clear();
                        TodayFragment.this.list.addAll(list);
                        initGroupListView(mainAct, myView);
                    }
                } catch (JSONException je) {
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
            public Map<String, String> getEncryptParams() {
                Map<String, String> params = new HashMap<>();
                params.put("d", mainAct.profile.AppIdentity.getValue());
                params.put("i", mainAct.profile.UserIdentity.getValue());
                params.put("a", "t");
                return params;
            }
        };
        // The request starts on every initView call, so each time the view is built the list is
        // fetched again.
        DataLoader.Execute(mainAct, loaderCallBack);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_today;
    }
}

/*
 * Fetches report types from the report endpoint and keeps them in a static cache for the rest of
 * the process, so only the first successful Load goes to the server. Later calls reply at once
 * from the cache. An empty or unparseable reply leaves the cache empty and hands control to
 * onApi_Failure instead of the callback.
 */
package com.milania.afaapp.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;

import com.milania.afaapp.R;
import com.milania.afaapp.models.ReportType;
import com.milania.afaapp.tools.ApiTaskCallBack;
import com.milania.base.DataLoader;
import com.milania.base.IOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read ReportType from server.
 */

public final class ReportTypeRe {

    /**
     * Stays null until a load yields at least one row. After that it is shared by every later Load
     * call and is never refreshed or cleared.
     */
    private static ArrayList<ReportType> Options;

    /**
     * Load report type options from server, cached after the first successful load.
     *
     * @param context    - Context
     * @param onCallback - callback when Option data loaded
     */
    public static void Load(final Activity context, final IOption.IOptionLoad onCallback) {
        // A cache hit calls back synchronously, with no request and no progress dialog.
        if (Options != null) {
            onCallback.onOption_Load(Options);
            return;
        }
        DataLoader.Execute(context, new ApiTaskCallBack() {
            @Override
            public void onApi_PreExecute(Activity context) {
                Resources res = context.getResources();
                // Indeterminate dialog that onApi_Complete closes before parsing.
                mDialog = ProgressDialog.show(context, res.getString(R.string.msg_title), res.getString(R.string.msg_loading), true);
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public String getUrl() {
                return "https://verify-api.example/Api/Report";
            }

            @Override
            public void onApi_Complete(Activity context, String data) {
                if (mDialog.isShowing())
                    mDialog.dismiss();

                ArrayList<ReportType> options = new ArrayList<>();
                try {
                    // Each element must carry "name". A JSONException stops the loop but keeps the
                    // rows already added. For example, with three elements where the second lacks
                    // "name", one row is cached and delivered.
                    JSONArray Jarr = new JSONArray(data);
                    int size = Jarr.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject res = Jarr.getJSONObject(i);
                        ReportType row = new ReportType();
                        row.Name = res.getString("name");
                        options.add(row);
                    }
                } catch (JSONException e) {
                }

                if (!options.isEmpty()) {
                    Options = options;
                    onCallback.onOption_Load(options);
                } else {
                    // Options is left null here, so the next Load call tries the server again.
                    onApi_Failure(context, null, 0);
                }
            }
        });
    }


}

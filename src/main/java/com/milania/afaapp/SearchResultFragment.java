/*
 * Shows the VerifyRecord list passed from the search screen in a grid, with the action bar
 * switched to a back button. transData must run before initView, because initView gives the
 * adapter whatever list transData stored.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milania.afaapp.models.VerifyRecord;
import com.milania.afaapp.tables.SearchAdapter;
import com.milania.base.Log;

import java.util.ArrayList;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public final class SearchResultFragment extends _MyFragment {
    // Filled only by transData from the "data" key; it stays null if no bundle was given.
    private ArrayList<VerifyRecord> list;
    private GridView grid;

    @Override
    public void transData(Bundle param) {
        if (param != null) {
            list = param.getParcelableArrayList("data");
        } else {
            Log.d("param", "None");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fn_search_result, container, false);
    }

    @Override
    protected void initView(MainActivity mainAct, View myView) {
        grid = myView.findViewById(R.id.exp_list);
        // The list is handed to the adapter as it is, so an empty search result produces an empty
        // grid.
        SearchAdapter mAdapter = new SearchAdapter(getActivity(), list);
        grid.setAdapter(mAdapter);
    }

    @Override
    protected void initActionBar(Activity activity, View vActionBar) {
        super.initActionBar(activity, vActionBar);
        // The menu button is hidden and the back button shown, since this screen is only reached
        // from a search.
        vActionBar.findViewById(R.id.btn_menus).setVisibility(View.GONE);
        vActionBar.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_factory;
    }
}

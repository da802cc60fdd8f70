/*
 * Lists recheck search results in a grid. transData stores the records that initView later gives
 * to ReCheckSearchAdapter, and the action bar swaps the menu button for a back button.
 */
package com.milania.afaapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.milania.afaapp.models.VerifyRecord;
import com.milania.afaapp.tables.ReCheckSearchAdapter;
import com.milania.base.Log;

import java.util.ArrayList;

/**
 * 抽(複)查核中, 查詢結果顯示用的 Fragment 功能容器
 */
final public class ReCheckSearchResultFragment extends _MyFragment {
    /**
     * 畫面中的元件物件
     */
    private GridView grid;

    /**
     * 查核紀錄的原始資料
     */
    private ArrayList<VerifyRecord> list;

    @Override
    public void transData(Bundle param) {
        // Without a bundle the list stays null, and the adapter is then built with null.
        if (param != null) {
            // The key must match the "data" key that ReCheckSearchFragment puts when it opens this
            // screen.
            this.list = param.getParcelableArrayList("data");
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
    protected void initView(MainActivity activity, View root) {
        this.grid = root.findViewById(R.id.exp_list);
        ReCheckSearchAdapter adapter = new ReCheckSearchAdapter(this.getActivity(), this.list);
        this.grid.setAdapter(adapter);
    }

    @Override
    protected void initActionBar(Activity act, View view) {
        super.initActionBar(act, view);
        // view is used here without a null check, so this screen needs an action bar view.
        view.findViewById(R.id.btn_menus).setVisibility(View.GONE);
        view.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_recheck;
    }
}

package com.milania.base;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public interface IGridItemClickListener extends AdapterView.OnItemClickListener {
    /**
     * 初始化页面
     *
     * @param view : GridView
     * @param adp  : 对应的view adapter
     */
    void init(GridView view, BaseAdapter adp);
}

package com.milania.base;

import android.app.Activity;
import android.view.View;

public interface IViewClickListener extends View.OnClickListener {
    /**
     * 初始化页面
     *
     * @param home : 页面
     * @param own  : 如果页面为Adapter，则对应的Cell
     */
    void init(Activity home, View own);
}

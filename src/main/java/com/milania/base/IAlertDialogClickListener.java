/*
 * A dialog click listener with an extra init step that hands it an Activity.
 */
package com.milania.base;

import android.app.Activity;
import android.content.DialogInterface;

public interface IAlertDialogClickListener extends DialogInterface.OnClickListener {
    /**
     * 初始化页面
     *
     * @param activity : 页面
     */
    void init(Activity activity);
}

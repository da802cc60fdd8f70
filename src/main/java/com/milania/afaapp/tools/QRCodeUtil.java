/*
 * Helpers for a barcode scanner's result: getScanCode pulls the scanned text out of the returned
 * Intent, and openBlog opens that text in a viewer when it matches a blog link or any web address,
 * or else shows a mismatch alert.
 */
package com.milania.afaapp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.milania.afaapp.R;
import com.milania.base.Log;

/**
 * 二维码通用类
 */
public final class QRCodeUtil {
    private static final String QRCodePattern = "http(s)?://.+/blog/\\d{10}";

    public static final int OPEN_TRACE_BLOG = 1;
    public static final int VERIFY_SALES_CODE = 2;
    public static final int PICK_TRACE_CODE = 3;
    public static final int PICK_TRACE_CODE_RECHECK = 4;

    /**
     * 获得扫描返回值
     *
     * @param data : activity返回值
     * @return : 扫描结果
     */
    public static String getScanCode(Intent data) {
        String code;
        // A null Intent and an Intent without SCAN_RESULT both give an empty string, so callers
        // test for "" rather than for null.
        if (data == null) {
            Log.d("getScanCode", "return data is null");
            code = "";
        } else if (!data.hasExtra("SCAN_RESULT")) {
            Log.d("getScanCode", "no result");
            code = "";
        } else {
            code = data.getStringExtra("SCAN_RESULT");
        }
        return code;
    }

    /**
     * 访问博客网页
     *
     * @param activity : 界面
     * @param data     : 二维码数据
     */
    public static void openBlog(Activity activity, String data) {
        // Null or empty input does nothing at all: no alert and no navigation.
        if (data != null && !data.equals("")) {

            // Matching runs on the trimmed text because String.matches needs the whole string to
            // fit the pattern, so surrounding spaces would make it fail.
            String trimmed = data.trim();
            if (trimmed.matches(QRCodePattern) || Patterns.WEB_URL.matcher(trimmed).matches()) {
                Uri uri = Uri.parse(trimmed);
                // A bare domain has no scheme, and no activity views an address without one.
                if (uri.getScheme() == null) uri = Uri.parse("http://" + trimmed);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The viewer is launched in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.msg_title);
                builder.setMessage(R.string.msg_qrcode_notmatch);
                builder.show();
            }
        }
    }
}

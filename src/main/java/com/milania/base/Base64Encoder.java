package com.milania.base;

import android.util.Base64;

/**
 * Base64 編碼工具 (圖片上傳與下載)
 */
public final class Base64Encoder {
    /**
     * 編碼
     *
     * @param data : 原始資料
     * @return : Base64 字串
     */
    public static String Encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解碼
     *
     * @param text : Base64 字串
     * @return : 原始資料
     */
    public static byte[] Decrypt(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}

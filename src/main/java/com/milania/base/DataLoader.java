package com.milania.base;

import android.app.Activity;

import java.util.Map;

/**
 * 服务器访问代理
 */
public final class DataLoader {

    private static ILoaderProxy Instance = new _WebLoader();

    public static final String HttpPost = "POST";
    public static final String HttpGet = "GET";
    public static final String HttpPut = "PUT";
    public static final String HttpDelete = "DELETE";

    public static final int EXECUTE_TIMEOUT_RANGE = 30000;

    public static final int CODE_INTERRUPTED = 0x01;            // 访问中断
    public static final int CODE_INTERNET_ERROR = 0x02;         // 无网络连接
    public static final int CODE_TIMEOUT = 0x03;                // 网络访问超时
    public static final int CODE_CANCELED = 0x04;               // 访问取消
    public static final int CODE_URL_NOT_FOUND = 0x05;          // 无法获取URL
    public static final int CODE_PROTOCOL_NOT_FOUND = 0x06;     // 无法获得协议
    public static final int CODE_SERVER_ERROR = 0x07;           // 服务器错误
    public static final int CODE_LOCKED = 0x08;                 // 锁定错误
    public static final int CODE_CERTIFICATE_ERROR = 0x09;      // 证书错误 SSL
    public static final int CODE_CONNECT_NOT_SAFETY = 0x0A;     // 连接不安全
    public static final int CODE_USER_TOKEN_EXPIRED = 0x1E;     // 用户未登录或Token过期
    public static final int CODE_DISCONNECTED = 0x63;           // 连接失败

    public static void setProxy(ILoaderProxy proxy) {
        DataLoader.Instance = proxy;
    }

    /**
     * 停止网络访问
     */
    public static void Stop() {
        DataLoader.Instance.Stop();
    }

    /**
     * 网络访问
     *
     * @param activity : 页面
     * @param callBack : 回调函数
     */
    public static void Execute(Activity activity, ITaskCallBack callBack) {
        DataLoader.Instance.Execute(activity, callBack);
    }

    /**
     * 显示是否有网络访问
     *
     * @return : 有网络访问
     */
    public static boolean Locked() {
        return DataLoader.Instance.Locked();
    }

    /**
     * 网络访问接口
     */
    public interface ILoaderProxy {
        void Stop();

        void Execute(Activity activity, ITaskCallBack callBack);

        boolean Locked();
    }

    /**
     * 网络访问回调函数
     */
    public interface ITaskCallBack {
        /**
         * 网络访问URL
         *
         * @return : 实际的URL地址
         */
        String getUrl();

        /**
         * 网络访问方法
         *
         * @return : 具体参照HttpXXX
         * @see com.milania.base.DataLoader#HttpGet
         */
        String getMethod();

        /**
         * 网络访问加密类
         *
         * @return : 网络访问加密类
         */
        IWheelEncoder getEncoder();

        /**
         * 网络访问加密参数
         *
         * @return : 加密参数
         */
        Map<String, String> getEncryptParams();

        /**
         * 非加密参数
         *
         * @return : 非加密参数
         */
        Map<String, String> getUnEncryptParams();

        /**
         * 网络访问前处理
         *
         * @param activity : 界面
         */
        void onApi_PreExecute(Activity activity);

        /**
         * 网络访问完成后处理
         *
         * @param activity : 界面
         * @param result   : 返回结果
         */
        void onApi_Complete(Activity activity, String result);

        /**
         * 网络访问错误处理
         *
         * @param activity : 界面
         * @param err      : 错误消息
         * @param code     : 错误编号
         */
        void onApi_Failure(Activity activity, String err, int code);

        /**
         * 网络访问取消处理
         *
         * @param activity : 界面
         * @param err      : 错误消息
         * @param code     : 错误编号
         */
        void onApi_Cancelled(Activity activity, String err, int code);
    }

    /**
     * 网络访问加密类
     */
    public interface IWheelEncoder {
        /**
         * 加密方法
         *
         * @param text : 源文字符串
         * @return : 加密后的
         */
        String doEncrypt(String text);

        /**
         * 解密方法
         *
         * @param text : 源文字符串
         * @return : 解密后的
         */
        String doDecrypt(String text);
    }
}

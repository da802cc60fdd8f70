/*
 * Base callback for DataLoader requests that supplies default request settings and shared screen
 * handling, leaving getUrl and onApi_Complete to subclasses. When onApi_PreExecute runs, it shows
 * a spinner dialog kept in mDialog, and the failure and cancel handlers later dismiss that same
 * dialog. By default a request uses GET, the WheelEncoder singleton as its encoder, and null for
 * both parameter maps. A failure carrying the expired-token code offers to open the login screen,
 * while any other failure shows a toast.
 */
package com.milania.afaapp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.milania.afaapp.LoginActivity;
import com.milania.afaapp.R;
import com.milania.afaapp.models.Profiles;
import com.milania.base.DataLoader;

import java.util.Map;

public abstract class ApiTaskCallBack implements DataLoader.ITaskCallBack {

    /**
     * Set by createDialog each time a request starts; it stays null until then.
     */
    protected ProgressDialog mDialog = null;

    /**
     * 显示进度框
     *
     * @param activity : 页面
     */
    private void createDialog(Activity activity) {
        this.mDialog = new ProgressDialog(activity);
        this.mDialog.setTitle("loading");
        this.mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // When the user cancels the spinner, the running request is stopped through DataLoader
        // instead of only hiding the dialog.
        this.mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                DataLoader.Stop();
            }
        });
        this.mDialog.show();
    }

    /**
     * 网络访问加密实现类
     *
     * @see com.milania.base.DataLoader.ITaskCallBack#getEncoder()
     */
    @Override
    public DataLoader.IWheelEncoder getEncoder() {
        return WheelEncoder.Instance;
    }

    /**
     * 网络访问方法
     *
     * @return : 默认GET
     * @see com.milania.base.DataLoader.ITaskCallBack#getMethod()
     */
    @Override
    public String getMethod() {
        return DataLoader.HttpGet;
    }

    /**
     * 访问前处理
     *
     * @param activity : 页面
     * @see com.milania.base.DataLoader.ITaskCallBack#onApi_PreExecute(Activity)
     */
    @Override
    public void onApi_PreExecute(Activity activity) {
        this.createDialog(activity);
    }

    /**
     * 失败后处理
     *
     * @param activity : 页面
     * @param msg      : 失败详细
     * @param code     : 错误号
     */
    @Override
    public void onApi_Failure(Activity activity, String msg, int code) {
        // The null check covers a failure reported before onApi_PreExecute has created the dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The login screen is started for a result with Profiles.CODE_LOGIN, so the calling
        // activity can react when login returns; the negative button only closes the alert.
        if (code == DataLoader.CODE_USER_TOKEN_EXPIRED) {
            // 没有登录或token过期
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(true);
            builder.setTitle(R.string.msg_title);
            builder.setMessage(R.string.msg_token_timeout);
            builder.setPositiveButton(R.string.option_yes, (dialog, which) -> {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivityForResult(intent, Profiles.CODE_LOGIN);
            });
            builder.setNegativeButton(R.string.option_no, (dialog, which) -> {
            });
            builder.show();
        } else {
            // A missing or empty message is replaced by a localized text chosen by code; for
            // example CODE_TIMEOUT gives exp_timeout, and any unlisted code, such as
            // CODE_INTERRUPTED or CODE_LOCKED, falls back to exp_interrupted.
            if (msg == null || msg.equals("")) {
                msg = activity.getString(
                        switch (code) {
                            case DataLoader.CODE_CERTIFICATE_ERROR -> R.string.exp_certificate_err;
                            case DataLoader.CODE_CONNECT_NOT_SAFETY -> R.string.exp_connect_not_safety;
                            case DataLoader.CODE_DISCONNECTED -> R.string.exp_io;
                            case DataLoader.CODE_SERVER_ERROR -> R.string.exp_response;
                            case DataLoader.CODE_TIMEOUT -> R.string.exp_timeout;
                            case DataLoader.CODE_INTERNET_ERROR -> R.string.exp_no_internet;
                            case DataLoader.CODE_URL_NOT_FOUND -> R.string.exp_uri;
                            case DataLoader.CODE_PROTOCOL_NOT_FOUND -> R.string.exp_protocol;
                            default -> R.string.exp_interrupted;
                        });
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 网络访问取消处理
     *
     * @param activity : 页面
     * @param msg      : 失败详细
     * @param code     : 错误号
     */
    @Override
    public void onApi_Cancelled(Activity activity, String msg, int code) {
        // Besides dismissing the spinner, a cancelled request also closes the calling activity.
        if (mDialog.isShowing()) mDialog.dismiss();
        activity.finish();
    }

    /**
     * 网络访问加密参数
     *
     * @return : 返回参数
     */
    @Override
    public Map<String, String> getEncryptParams() {
        // Null means there are no encrypted parameters; subclasses override this to send some.
        return null;
    }

    /**
     * 网络访问不加密参数
     *
     * @return : 返回参数
     */
    @Override
    public Map<String, String> getUnEncryptParams() {
        return null;
    }
}
